/*
 * Handles taps on a forecast row. It stores the adapter, the row container, the position and the
 * item. onClick only sends empty message 104 through the adapter's handler, so the message carries
 * nothing that identifies the tapped row.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.ixtavex.chinaweather.bean.WeatherInfo;

/**
 * 天气详细信息的点击事件类.
 */
public final class WeatherInfoClickListener implements View.OnClickListener {

	/**
	 * The Position.
	 */
	int position;

	/**
	 * The Info 天气数据.
	 */
	WeatherInfo info;

	/**
	 * The Layout 容器.
	 */
	LinearLayout layout;

	/**
	 * The Adapter Adapter.
	 */
	final WeatherInfoAdapter adapter;

	public WeatherInfoClickListener(final WeatherInfoAdapter wAdapter,final LinearLayout linelayout,
			final int position, final WeatherInfo info) {
		this.adapter = wAdapter;
		this.layout = linelayout;
		this.position = position;
		this.info = info;
	}

	@Override
	public final void onClick(final View v) {
		// The handler is read from the adapter at click time, so the handler given to the adapter
		// must not be null.
		adapter.handler.sendEmptyMessage(104);
	}
}
