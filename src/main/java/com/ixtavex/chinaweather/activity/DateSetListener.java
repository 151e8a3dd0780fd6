/*
 * Reacts to a date picked in CalActivity: it restores the placeholder background, moves the
 * calendar to that day, updates the date text and adapter selection, then shows loading and
 * requests weather for the formatted date.
 */
package com.ixtavex.chinaweather.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final CalActivity activity;

	DateSetListener(CalActivity activity) {
		this.activity = activity;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// 选定日期后加载数据
		if(activity.placeholderView != null){
			activity.placeholderView.setBackgroundDrawable(activity.backgroundDrawable);//恢复背景
		}
		
		// DatePicker gives a zero-based month, the same convention as Calendar.set, so it is
		// passed unchanged.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.updateDateText();
		activity.calendarAdapter.setSelectedDate(activity.calendar.getTime());
		activity.flag = true;
		activity.showLoading();
		activity.loadWeather(activity.dateFormat.format(activity.calendar
				.getTime()));
	}
}
