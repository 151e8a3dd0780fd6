/*
 * Caches a calendar cell's two text views and the date and label last bound to it.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.TextView;

import java.util.Date;

public final class CalendarDayHolder {
	public TextView dayText;
	public TextView solarTermText;
	public Date date;
	public String festival;
}
