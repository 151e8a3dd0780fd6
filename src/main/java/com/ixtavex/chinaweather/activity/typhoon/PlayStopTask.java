/*
 * A Runnable that stops typhoon playback in mode 1 for one map activity; the controller passes it
 * to the route overlay's play and refresh calls.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import com.ixtavex.chinaweather.activity.MapActivity;

final class PlayStopTask implements Runnable {
	final TyphoonRouteController controller;
	private final MapActivity activity;

	PlayStopTask(TyphoonRouteController typhoonroutecontroller, MapActivity mapactivity) {
		controller = typhoonroutecontroller;
		activity = mapactivity;
	}

	public final void run() {
		controller.controlPlayback(activity, 1);
	}
}
