package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 精细化天气ViewHolder.
 * 
 */
public final class WeatherFineViewHolder {
	/**
	 * The Time text 用于显示天气时间(如：19日16:00-19日17:00).
	 */
	TextView timeText;

	/**
	 * The Phenomenon text 用于显示天气现象(如：晴、多云).
	 */
	TextView phenomenonText;

	/**
	 * The Temperature text 用于显示温度(如：33℃~24℃ ).
	 */
	TextView temperatureText;

	/**
	 * The Wind text 用于显示风向风力(如：无持续风向 微风).
	 */
	TextView windText;

	/**
	 * The Rain text 用于显示降水(如：降水量: 2mm).
	 */
	TextView rainText;

	/**
	 * The Icon 用于显示天气图标.
	 */
	ImageView icon;

	/**
	 * The Adapter 精细化天气adapter.
	 */
	final WeatherFineInfoAdapter adapter;

	/**
	 * Instantiates a new Weather fine view holder.
	 *
	 * @param fineInfoAdapter the fine info adapter
	 */
	public WeatherFineViewHolder(final WeatherFineInfoAdapter fineInfoAdapter) {
		// The holder keeps its adapter; the adapter fills the view fields after inflating.
		adapter = fineInfoAdapter;
	}

}
