package com.ixtavex.chinaweather.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.activity.CalActivity;

/**
 * 黄历点击事件: the date and lunar day of the life-index tab open the almanac (CalActivity).
 */
final class AlmanacClickListener implements View.OnClickListener {
	final LiveWeatherFragment owner;

	AlmanacClickListener(LiveWeatherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.canRefresh = false;
		owner.startActivity(new Intent(owner.app, CalActivity.class));
	}
}
