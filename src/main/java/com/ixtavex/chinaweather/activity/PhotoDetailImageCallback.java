/*
 * Shows the downloaded photo in PhotoDetailActivity: on success photoView is sized to the bitmap's
 * own pixel width and height before the bitmap is set. The progress bar is hidden in start, error
 * and success alike.
 */
package com.ixtavex.chinaweather.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavex.chinaweather.util.ImageDownload.ImageCallBack;

final class PhotoDetailImageCallback implements ImageCallBack {
	/** The activity. */
	final PhotoDetailActivity activity;

	PhotoDetailImageCallback(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ixtavex.chinaweather.util.ImageDownload.ImageCallBack#error(java
	 * .lang.Exception) */
	@Override
	public void error(final Exception e) {
		this.activity.progressBar.setVisibility(View.GONE);
	}

	/* (non-Javadoc)
	 * @see com.ixtavex.chinaweather.util.ImageDownload.ImageCallBack#start() */
	@Override
	public void start() {
		this.activity.progressBar.setVisibility(View.GONE);
	}

	/* (non-Javadoc)
	 * @see com.ixtavex.chinaweather.util.ImageDownload.ImageCallBack#success(android
	 * .graphics.Bitmap) */
	@Override
	public void success(final Bitmap bitmap) {
		// The cast requires photoView's parent to be a RelativeLayout; the params take the
		// bitmap's size, e.g. 640 by 480, and with adjustViewBounds off the view is laid out at
		// exactly those pixels.
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.photoView
				.getLayoutParams();
		layoutParams.width = bitmap.getWidth();
		layoutParams.height = bitmap.getHeight();
		this.activity.photoView.setLayoutParams(layoutParams);
		this.activity.photoView.setAdjustViewBounds(false);
		this.activity.photoView.setImageBitmap(bitmap);
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
