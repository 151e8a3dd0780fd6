package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtavex.chinaweather.util.MyToast;

final class CityAddHandler extends Handler {
	final CityAddActivity activity;

	/** city id */
	private final String cityId;

	/**
	 * The constructor.
	 * 
	 * @param cityId
	 *            city id
	 */
	CityAddHandler(CityAddActivity activity1, String cityId1) {
		this.activity = activity1;
		this.cityId = cityId1;
	}

	@Override
	public final void handleMessage(Message msg) {
		// what == 0 means a failed load. Any other value saves the city, broadcasts SUCCESS and
		// ADDNEW and finishes the activity.
		if (msg.what == 0) { // load failed
			MyToast.show(activity, "加载失败,请检查网络", Toast.LENGTH_LONG);
		} else {
			activity.geoDao.savePreferCity(cityId, false);
			activity.sendBroadcastAction("SUCCESS");
			activity.sendBroadcastAction("ADDNEW"); // the main screen builds the new city's page
			// A city added through location also becomes the location city, and the flag is
			// cleared.
			if (activity.locating) {
				activity.app.setLocationName(cityId);
				activity.locating = false;
			}
			activity.syncBookedCities();
			activity.hideKeyboard();
			activity.finish();
		}
	}
}
