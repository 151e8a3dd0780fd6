/*
 * Receives icon download events for one service row. The weather_na placeholder is shown when
 * loading starts and again on error, and the downloaded bitmap replaces it on success.
 */
package com.ixtavex.chinaweather.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.ImageDownload.ImageCallBack;

final class ServiceIconCallback2 implements ImageCallBack {
	final CustomServiceAdapter adapter;
	private final ImageView imageView;

	ServiceIconCallback2(CustomServiceAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void error(Exception e) {
		imageView.setImageResource(R.drawable.weather_na);
	}

	@Override
	public void start() {
		imageView.setImageResource(R.drawable.weather_na);
	}

	@Override
	public void success(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
