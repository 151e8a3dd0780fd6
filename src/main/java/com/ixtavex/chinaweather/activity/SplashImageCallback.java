/*
 * Callback for the splash image download. A downloaded bitmap replaces the splash image, and any
 * error shows the bundled start_loading drawable instead; start does nothing.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.graphics.Bitmap;

import com.ixtavex.chinaweather.util.ImageDownload;

final class SplashImageCallback implements ImageDownload.ImageCallBack {
	SplashImageCallback(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}

	@Override
	public final void error(Exception exception) {
		activity.splashImage
				.setImageResource(R.drawable.start_loading);
	}

	@Override
	public final void start() {
	}

	@Override
	public final void success(Bitmap bitmap) {
		activity.splashImage
				.setImageBitmap(bitmap);
	}

	final SplashActivity activity;
}
