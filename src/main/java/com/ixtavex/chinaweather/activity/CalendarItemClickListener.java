/*
 * Handles a tap on a calendar day in CalActivity. It moves the highlight from the previously
 * tapped cell to the new one, records the tapped date in selectedDate and pendingDate, and starts
 * loading that day's weather. The old cell's background is kept in the activity so the next tap
 * can restore it. pendingFlag lets one tap skip moving the adapter to another month.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.view.View;
import android.widget.AdapterView;

import com.ixtavex.chinaweather.adapter.CalendarDayHolder;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    final CalActivity activity;

    CalendarItemClickListener(CalActivity paramCalActivity) {
        this.activity = paramCalActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt,
                                  long paramLong) {
        CalendarDayHolder localCalendarDayHolder =
                (CalendarDayHolder) paramView.getTag();
        // The old cell gets its saved background back only when flag is set, which this method
        // does at its end.
        if ((this.activity.placeholderView != null) && (this.activity.flag)) {
            this.activity.placeholderView.setBackgroundDrawable(this.activity.backgroundDrawable);
        }
        // The new cell's background is saved before it is recoloured, since that saved drawable is
        // what the next tap restores.
        this.activity.backgroundDrawable = paramView.getBackground();
        paramView.setBackgroundColor(this.activity.getResources().getColor(R.drawable.calendar_gallery_pressed));
        this.activity.showLoading();
        this.activity.selectedDate = localCalendarDayHolder.date;
        this.activity.pendingDate = localCalendarDayHolder.date;
        this.activity.loadWeather(this.activity.dateFormat.format(localCalendarDayHolder.date));
        this.activity.placeholderView = paramView;
        // pendingFlag skips the month switch for one tap only and is cleared right after.
        if (!this.activity.pendingFlag) {
            this.activity.nowCalendar.setTime(localCalendarDayHolder.date);
            this.activity.todayCalendar.setTime(this.activity.shownDate);
            // Field 2 is Calendar.MONTH. When the tapped day falls in a different month from
            // shownDate, the adapter is moved to that date and shownDate follows it.
            if (this.activity.nowCalendar.get(2) != this.activity.todayCalendar.get(2)) {
                this.activity.calendarAdapter.setSelectedDate(localCalendarDayHolder.date);
                this.activity.shownDate = localCalendarDayHolder.date;
            }
        }
        this.activity.pendingFlag = false;
        this.activity.flag = true;
    }
}
