/*
 * Wraps a deferred call that zooms the map activity to the given MBR, so the zoom can be posted to
 * run later.
 */
package com.ixtavex.chinaweather.activity;

import com.evverex.weather.android.bdmap.overlayers.MBR;

final class MapZoomRunnable implements Runnable {

	private final MBR mbr;

	final MapActivity activity;

	MapZoomRunnable(MapActivity mapActivity, MBR mBR) {
		activity = mapActivity;
		mbr = mBR;
	}

	@Override
	public void run() {
		activity.zoomToMBR(mbr);
	}

}
