/*
 * Receives a location fix from the Baidu location client for SplashActivity. A null fix sends
 * message 2 to the activity's delayHandler. Otherwise the client is stopped, the position is
 * stored, and the city lookup starts. Any exception on this path is printed and swallowed.
 */
package com.ixtavex.chinaweather.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixtavex.chinaweather.util.Config;

public final class BaiduLocationListener implements BDLocationListener {
	
	
	@Override
	public final void onReceiveLocation(BDLocation bdlocation) {
		try {
			if (bdlocation == null) {
				activity.delayHandler.sendEmptyMessage(2);
			} else {
				// The client is stopped only if it exists and is still running; one fix is all
				// this path uses.
				if (activity.locationClient != null
						&& activity.locationClient.isStarted())
					activity.locationClient.stop();
				String longtitude = (new StringBuilder(String.valueOf(bdlocation
						.getLongitude()))).toString();
				String latitude = (new StringBuilder(String.valueOf(bdlocation
						.getLatitude()))).toString();
				// Stored as longitude&latitude&seconds, for example 116.4&39.9&1700000000, where
				// the seconds are currentTimeMillis divided by 1000.
				Config.getInstance().setItem(
						"user_location",
						(new StringBuilder(String.valueOf(longtitude)))
								.append("&").append(latitude).append("&")
								.append(System.currentTimeMillis() / 1000L)
								.toString());
				activity.executeCityTask(longtitude, latitude);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final void onReceivePoi(BDLocation bdlocation) {
	}

	public BaiduLocationListener(SplashActivity splashactivity) {
		activity = splashactivity;
	}

	final SplashActivity activity;
}
