/*
 * Receives the outcome of one async icon download and sets the image view of the service row that
 * requested it.
 */
package com.ixtavex.chinaweather.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.ImageDownload;

final class ImageLoadCallback implements ImageDownload.ImageCallBack {
	private final ImageView imageView;
	final ServiceAdapter2 adapter;

	ImageLoadCallback(ServiceAdapter2 adapter, ImageView view) {
		this.adapter = adapter;
		imageView = view;
	}

	/**
	 * Both start and error set the default weather image, so the row shows a placeholder while
	 * loading and keeps it if loading fails.
	 */
	@Override
	public final void error(Exception e) {
		imageView.setImageResource(R.drawable.weather_default);
	}

	@Override
	public final void start() {
		imageView.setImageResource(R.drawable.weather_default);
	}

	@Override
	public final void success(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
