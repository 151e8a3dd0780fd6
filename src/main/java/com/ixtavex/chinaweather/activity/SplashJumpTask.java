/*
 * Timer task that opens WeatherActivity and finishes the splash activity; as a TimerTask, it runs
 * on the timer's thread.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;

import java.util.TimerTask;

final class SplashJumpTask extends TimerTask {
	SplashJumpTask(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(activity,
				WeatherActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final SplashActivity activity;
}
