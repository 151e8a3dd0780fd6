/*
 * Receives the outcome of an ImageDownload request for AboutActivity and shows it in logoView: the
 * downloaded bitmap on success, or the bundled guanyu_logo drawable when the download reports an
 * error, so the view is not left empty.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.graphics.Bitmap;

import com.ixtavex.chinaweather.util.ImageDownload;

final class AboutActivityImageCallback implements ImageDownload.ImageCallBack {
	/** The activity. */
	final AboutActivity activity;

	AboutActivityImageCallback(final AboutActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ixtavex.chinaweather.util.ImageDownload$ImageCallBack#error(java
	 * .lang.Exception)
	 */
	@Override
	public void error(final Exception e) {
		// The bundled drawable is shown whenever ImageDownload reports an exception, whatever its
		// cause.
		this.activity.logoView.setImageResource(R.drawable.guanyu_logo);
	}

	/* (non-Javadoc)
	 * @see com.ixtavex.chinaweather.util.ImageDownload$ImageCallBack#start() */
	@Override
	public void start() {
	}

	/* (non-Javadoc)
	 * @see com.ixtavex.chinaweather.util.ImageDownload$ImageCallBack#success(android
	 * .graphics.Bitmap) */
	@Override
	public void success(final Bitmap bitmap) {
		this.activity.logoView.setImageBitmap(bitmap);
	}
}
