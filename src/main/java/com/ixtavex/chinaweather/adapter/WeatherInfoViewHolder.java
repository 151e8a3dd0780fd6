package com.ixtavex.chinaweather.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The 天气列表的ViewHolder类.
 * 
 *
 */
public final class WeatherInfoViewHolder {

	/**
	 * The (天气)Date text.
	 */
	TextView dateText;

	/**
	 * The Temperature text (温度).
	 */
	TextView temperatureText;

	/**
	 * The Phenomenon text (天气现象)(多云、晴等).
	 */
	TextView phenomenonText;

	/**
	 * The Day icon (白天图标)
	 */
	ImageView dayIcon;

	/**
	 * The Night icon (晚上图标)
	 */
	ImageView nightIcon;

	/**
	 * The Container 容器.
	 */
	LinearLayout container;

	/**
	 * The Adapter.
	 */
	final WeatherInfoAdapter adapter;

	/**
	 * The holder keeps a back-reference to its adapter; its view fields are filled by the adapter
	 * after inflating.
	 */
	public WeatherInfoViewHolder(final WeatherInfoAdapter wAdapter) {
		adapter = wAdapter;
	}

}
