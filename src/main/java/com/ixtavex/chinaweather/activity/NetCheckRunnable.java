/*
 * When data is not yet loaded and NetWorkUtil reports a network, loads the current province and
 * refreshes weather. It then sets dataLoaded so later runs skip the work.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.util.NetWorkUtil;

final class NetCheckRunnable implements Runnable {
	
	final WeatherActivity activity;

	NetCheckRunnable(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.dataLoaded&&NetWorkUtil.checkNet(activity)) {
			activity.app.loadCurrentProvince(null);
			activity.refreshCurrentWeather();
			activity.dataLoaded = true;
		}
	}
}
