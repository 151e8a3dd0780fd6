package com.ixtavex.chinaweather.activity;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class BaiduLocationListener3 implements BDLocationListener {
	final CityAddActivity activity;

	/**
	 * The constructor.
	 * 
	 * @param activity
	 *            the city add activity
	 */
	public BaiduLocationListener3(CityAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * receive location.
	 * 
	 * @param loc
	 *            baidu location
	 */
	@Override
	public final void onReceiveLocation(BDLocation loc) {
		try {
			// With a null location, locationClient is stopped without the null check used in the
			// other branch. Exceptions are only printed.
			if (loc == null) { // can't get any location
				activity.locationClient.stop();
				Toast.makeText(activity, "当前城市定位失败", Toast.LENGTH_SHORT).show();
			} else {
				// The client is stopped before searching, so further fixes do not trigger more
				// searches.
				if (activity.locationClient != null
						&& activity.locationClient.isStarted()) {
					activity.locationClient.stop();
				}
				// Coordinates are passed as decimal strings, longitude first.
				String longitude = String.valueOf(loc.getLongitude());
				String latitude = String.valueOf(loc.getLatitude());
				activity.searchCity(longitude, latitude);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * receive poi.
	 * 
	 * @param loc
	 *            baidu location
	 */
	@Override
	public final void onReceivePoi(BDLocation loc) {

	}
}
