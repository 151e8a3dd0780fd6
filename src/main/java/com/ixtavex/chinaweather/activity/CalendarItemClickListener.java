package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixtavex.chinaweather.adapter.CalendarDayHolder;

/**
 * Handles a tap on a calendar day. It highlights the tapped cell, loads its weather, and switches
 * the shown month when needed.
 */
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
        // The previous cell gets its saved background back only after a real selection, not on the
        // first tap.
        if ((this.activity.selectedView != null) && (this.activity.hasSelection)) {
            this.activity.selectedView.setBackgroundDrawable(this.activity.selectedBackground);
        }
        // The tapped cell's background is saved before it is overwritten, so it can be restored on
        // the next tap.
        this.activity.selectedBackground = paramView.getBackground();
        paramView.setBackgroundColor(this.activity.getResources().getColor(2130838467));
        this.activity.showLoading();
        this.activity.selectedDate = localCalendarDayHolder.date;
        this.activity.selectedDayData = localCalendarDayHolder.dayData;
        this.activity.loadWeather(this.activity.dateFormat.format(localCalendarDayHolder.date));
        this.activity.selectedView = paramView;
        // ignoreMonthCheck skips the month switch for one tap only and is cleared right after.
        if (!this.activity.ignoreMonthCheck) {
            this.activity.selectedCalendar.setTime(localCalendarDayHolder.date);
            this.activity.shownCalendar.setTime(this.activity.shownDate);
            // Field 2 is Calendar.MONTH. Tapping a day from the next or previous month moves the
            // shown month there.
            if (this.activity.selectedCalendar.get(2) != this.activity.shownCalendar.get(2)) {
                this.activity.calendarAdapter.setMonth(localCalendarDayHolder.date);
                this.activity.shownDate = localCalendarDayHolder.date;
            }
        }
        this.activity.ignoreMonthCheck = false;
        this.activity.hasSelection = true;
    }
}
