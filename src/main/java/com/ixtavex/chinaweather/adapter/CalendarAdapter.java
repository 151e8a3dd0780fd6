/*
 * Feeds a six-week month grid to an adapter view. Each cell shows a day number and one label: a
 * solar term, a lunar festival, a solar festival, or else the lunar day. Colours mark today, the
 * selected month and days from other months. setSelectedDate fixes the month and the grid's first
 * cell, and must run before any cell is drawn, because getItem and getView count days from
 * firstDay. One Calendar instance is shared by every method and overwritten on each call, so each
 * method reads it only right after setting it.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class CalendarAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Day of month without padding; for example, the 5th formats as "5".
	 */
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("d");
	private LunarCalendar lunarCalendar = new LunarCalendar();
	/**
	 * Kept only so getSelectedDate can return it; the grid itself is driven by firstDay and
	 * selectedMonth.
	 */
	private Date selectedDate;
	/**
	 * The Sunday on or before the 1st of the selected month, shown in cell 0; it is null until
	 * setSelectedDate runs.
	 */
	private Date firstDay;
	
	private Calendar calendar = Calendar.getInstance();
	
	private Context context;
	
	/**
	 * Zero-based month of the selected date, used to tell in-month cells from the spill-over cells
	 * before and after it.
	 */
	private int selectedMonth;
	/**
	 * Today's date, captured once in the constructor and compared field by field in getView to
	 * pick the today colour.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;

	public CalendarAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		Calendar currentCalendar = Calendar.getInstance();
		this.currentYear = currentCalendar.get(Calendar.YEAR);
		this.currentMonth = currentCalendar.get(Calendar.MONTH);
		this.currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Counts pos days forward from firstDay on the shared calendar; for example, pos 7 is the same
	 * weekday one week after cell 0.
	 */
	private Date getDateAt(int pos) {
		calendar.setTime(firstDay);
		if(pos != 0) {
			calendar.add(Calendar.DAY_OF_MONTH, pos);
		}
		return calendar.getTime();
	}
	
	public final Date getSelectedDate() {
		return selectedDate;
	}
	
	/**
	 * Moves the grid to the month of d and redraws it; d may fall on any day of that month.
	 */
	public final void setSelectedDate(Date d) {
		selectedDate = d;
		calendar.setTime(selectedDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		selectedMonth = calendar.get(Calendar.MONTH);
		// DAY_OF_WEEK is 1 for Sunday, so this steps back to Sunday. If the 1st is a Wednesday
		// (4), it moves back 3 days, and that Sunday becomes firstDay.
		calendar.add(Calendar.DAY_OF_MONTH, (calendar.get(Calendar.DAY_OF_WEEK) - 1) * -1);
		firstDay = calendar.getTime();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Fixed at six weeks, so a month whose days spill into a sixth row keeps its last days.
		return 42;
	}

	@Override
	public final Object getItem(int pos) {
		return getDateAt(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		// The holder is stored as the view's tag, so recycled cells skip the findViewById lookups.
		CalendarDayHolder holder;
		if (convertView == null) {
			holder = new CalendarDayHolder();
			convertView = inflater.inflate(R.layout.calendar_day_cell, null);        
			holder.dayText = (TextView) convertView.findViewById(R.id.date_number);
			holder.solarTermText = (TextView) convertView.findViewById(R.id.date_chinese);
			convertView.setTag(holder);
		} else {
			holder = (CalendarDayHolder) convertView.getTag();
		}
		
		// Leaves the shared calendar on this cell's date, so the colour checks below and
		// LunarCalendar read the same day.
		Date d = getDateAt(pos);
		calendar.setTime(d);
		lunarCalendar.set(calendar);
		
		holder.dayText.setText(dayFormat.format(d));
		holder.date = d;

		// Today's colour takes precedence, even when today falls outside the selected month.
		if(calendar.get(Calendar.YEAR) == currentYear && calendar.get(Calendar.MONTH) == currentMonth && calendar.get(Calendar.DAY_OF_MONTH) == currentDay) {
			//当天
			convertView.setBackgroundColor(context.getResources().getColor(R.color.calendar_today_bg));
		} else {
			if(calendar.get(Calendar.MONTH) != selectedMonth) {
				// 不在本月内
				convertView.setBackgroundColor(context.getResources().getColor(R.color.calendar_other_month_bg));
			} else {
				// 一般的日期
				convertView.setBackgroundColor(context.getResources().getColor(R.drawable.date_bg));
			}
		}
		
		// 设置时分别判断，第一判断是否节气、第二判断是否是农历节日、第三判断是否是阳历节日
		String festival = "";
		// Cells outside the selected month use date_text_color3 for both texts, whichever label is
		// picked. The priority matches the in-month branch: solar term first, then lunar festival,
		// then solar festival.
		if(calendar.get(Calendar.MONTH) != selectedMonth) {
			// 不是同一个月
			if(!"".equals(lunarCalendar.getSolarTerms())) {
				holder.solarTermText.setText(lunarCalendar.getSolarTerms());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
				festival = lunarCalendar.getSolarTerms();
			} else if(!"".equals(lunarCalendar.getLunarFestival())) {
				holder.solarTermText.setText(lunarCalendar.getLunarFestival());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
				festival = lunarCalendar.getLunarFestival();
			} else if(!"".equals(lunarCalendar.getSolarFestival())) {
				holder.solarTermText.setText(lunarCalendar.getSolarFestival());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
				festival = lunarCalendar.getSolarFestival();
			} else {
				// With no term or festival, the lunar day is shown and festival stays empty.
				holder.solarTermText.setText(lunarCalendar.getLunarDayString());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color3));
			}			
		} else {
			
			// For in-month cells, the label colour depends on its kind: color2 for solar terms,
			// color1 for festivals, color4 for a plain lunar day. The day number always uses
			// date_text_color.
			if(!"".equals(lunarCalendar.getSolarTerms())) {
				holder.solarTermText.setText(lunarCalendar.getSolarTerms());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color2));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color));
				festival = lunarCalendar.getSolarTerms();
			} else if(!"".equals(lunarCalendar.getLunarFestival())) {
				holder.solarTermText.setText(lunarCalendar.getLunarFestival());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color1));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color));
				festival = lunarCalendar.getLunarFestival();
			} else if(!"".equals(lunarCalendar.getSolarFestival())) {
				holder.solarTermText.setText(lunarCalendar.getSolarFestival());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color1));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color));
				festival = lunarCalendar.getSolarFestival();
			} else {
				holder.solarTermText.setText(lunarCalendar.getLunarDayString());
				holder.solarTermText.setTextColor(context.getResources().getColor(R.color.date_text_color4));
				holder.dayText.setTextColor(context.getResources().getColor(R.color.date_text_color));
			}					
			
		}
		// Saved on the holder so code holding the cell view can read its date and label through
		// the tag. It is empty when only the lunar day was shown.
		holder.festival = festival;
		return convertView;
	}
}
