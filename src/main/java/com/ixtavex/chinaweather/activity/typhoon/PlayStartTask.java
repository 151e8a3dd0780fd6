/*
 * A Runnable that starts typhoon playback in mode 0 for one map activity; any exception it throws
 * is printed and dropped.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import com.ixtavex.chinaweather.activity.MapActivity;

final class PlayStartTask implements Runnable {
	final TyphoonRouteController controller;
	private final MapActivity activity;

	PlayStartTask(TyphoonRouteController typhoonroutecontroller, MapActivity mapactivity) {
		controller = typhoonroutecontroller;
		activity = mapactivity;
	}

	public final void run() {
		try {
			controller.controlPlayback(activity, 0);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
