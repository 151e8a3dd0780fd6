/*
 * Receives the outcome of an asynchronous icon download for one service grid cell and shows it in
 * that cell's ImageView.
 */
package com.ixtavex.chinaweather.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtavex.chinaweather.util.ImageDownload.ImageCallBack;

final class ServiceIconCallback implements ImageCallBack {
	final ServiceListAdapter outer;
	private final ImageView iconView;

	ServiceIconCallback(ServiceListAdapter servicelistadapter,
			ImageView imageview) {
		outer = servicelistadapter;
		iconView = imageview;
	}

	/**
	 * error and start set the same drawable, so a failed download keeps the image shown at start.
	 */
	public final void error(Exception exception) {
		iconView.setImageResource(0x7f0200d0);
	}

	public final void start() {
		iconView.setImageResource(0x7f0200d0);
	}

	public final void success(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}
}
