/*
 * Runnable that prepares a Looper on the thread that runs it, then sends message 0 to the splash
 * activity's locateHandler.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Looper;

final class SplashMessageRunnable implements Runnable {
	SplashMessageRunnable(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		activity.locateHandler.sendEmptyMessage(0);
	}

	final SplashActivity activity;
}
