/*
 * Map SDK listener that ignores network-state reports and clears the application's
 * permissionGranted flag when the key check reports error 300.
 */
package com.ixtavex.chinaweather.location;

import com.baidu.mapapi.MKGeneralListener;

public final class GeneralListener implements MKGeneralListener {

	@Override
	public final void onGetNetworkState(int iError) {
	}

	@Override
	public final void onGetPermissionState(int iError) {
		// 300: key permission denied
		if (iError == 300) {
			// Depends on BMapApiDemoApp.onCreate having set instance before calling init.
			BMapApiDemoApp.instance.permissionGranted = false;
		}
	}
}
