/*
 * Click handler bound to one WeatherListAdapter row: it writes that row's position into the
 * adapter's selectedPosition and calls notifyDataSetChanged, so visible rows rebind and getView
 * moves the selected marker and background.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

/**
 * ClassName: WeatherItemClickListener <br/>
 * Description: 日期点击选中事件监听器
 */
final class WeatherItemClickListener implements View.OnClickListener {
	
	final WeatherListAdapter owner;
	private final int position;
	
	WeatherItemClickListener(WeatherListAdapter owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		owner.selectedPosition = position;
		owner.notifyDataSetChanged();
	}

}
