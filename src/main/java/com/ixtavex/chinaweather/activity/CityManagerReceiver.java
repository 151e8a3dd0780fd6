/*
 * Listens for the SUCCESS broadcast that follows adding a city, then marks the list changed,
 * reloads the cities and redraws the adapter; any other action is ignored.
 */
package com.ixtavex.chinaweather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CityManagerReceiver extends BroadcastReceiver {
	final CityManagerActivity activity;
	
	CityManagerReceiver(CityManagerActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("SUCCESS")) {
			activity.markChanged();
			activity.loadCities();
			activity.cityAdapter.setData(activity.liveInfos);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}
