/*
 * Application subclass that creates and initialises a Baidu BMapManager when the process starts,
 * exposes itself as a static instance for GeneralListener, and destroys the manager on
 * termination.
 */
package com.ixtavex.chinaweather.location;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

public class BMapApiDemoApp extends Application {
	static BMapApiDemoApp instance = null;

	public BMapManager mapManager = null;

	public String key = "YOUR_BMAP_API_KEY";
	boolean permissionGranted = true;
	
	@Override
	public void onCreate() {
		// Set before init so that listener callbacks can reach permissionGranted through it.
		instance = this;
		mapManager = new BMapManager(this);
		try {
			if (mapManager.init(key, new GeneralListener())) {
				// Runs only when init succeeds; exceptions from init are swallowed and leave the
				// manager uninitialised.
				mapManager.getLocationManager().setNoitifyInternal(10, 5);
			}
		} catch (Exception e) {
		}
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onTerminate();
	}
}
