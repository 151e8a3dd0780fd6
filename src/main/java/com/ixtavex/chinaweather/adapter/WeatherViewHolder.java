/*
 * Caches the child views of one WeatherListAdapter row and is stored as the row's tag, so recycled
 * rows skip the lookups; itemBackground stays null when the layout has no such id, and getView
 * checks for that.
 */
package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ClassName: WeatherViewHolder <br/>
 * Description: 城市天气列表ViewHolder
 */
final class WeatherViewHolder {
	final WeatherListAdapter owner;
	TextView dateText;
	TextView carLimitText;
	TextView dayNightTempText;
	ImageView dayIcon;
	ImageView nightIcon;
	TextView weatherText;
	TextView windDirText;
	TextView windPowerText;
	RelativeLayout selectedMarker;
	TextView uvHintText;
	TextView ctHintText;
	TextView xcHintText;
	ImageView trendIcon;
	TextView trendText;
	RelativeLayout itemBackground;

	WeatherViewHolder(WeatherListAdapter owner){
		this.owner = owner;
	}
}
