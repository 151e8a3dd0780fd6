// Stand-in for the Baidu map SDK (a renderer): the map engine start-up. The map key cannot be
// verified here (there is no key server), so init always reports the key as refused (permission
// state 300) and returns false; MapView draws without it.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	/** Permission state for a key that is refused. */
	static final int PERMISSION_DENIED = 300;

	private MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	/** @return true if the key was accepted */
	public boolean init(String key, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(PERMISSION_DENIED);
		}
		return false;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public void destroy() {
		locationManager = null;
	}
}
