/*
 * Holds the views of one WeatherListAdapter2 row, from the top title, value and status area down
 * to the bottom icons and count, together with the owning adapter.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LiveInfoViewHolder{
	RelativeLayout topLayout;
	TextView titleText;
	TextView subtitleText;
	TextView valueText;
	ImageView statusIcon;
	ImageView arrowIcon;
	RelativeLayout bottomLayout;
	ImageView leftIcon;
	ImageView rightIcon;
	TextView countText;
	final WeatherListAdapter2 adapter;

	LiveInfoViewHolder(WeatherListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
