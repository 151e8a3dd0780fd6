/*
 * Feeds image download progress into one ImageView: the default background shows while loading and
 * on error, and the downloaded bitmap replaces it on success.
 */
package com.ixtavex.chinaweather.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.ImageDownload.ImageCallBack;

/**
 * 图片下载回调
 * Class <code>ImageLoadCallback</code>
 */
final class ImageLoadCallback implements ImageCallBack {
	
	/** Field <code>activity</code> */
	final UpgradePageActivity activity;
	
	/** Field <code>imageView</code> */
	private final ImageView imageView;
	
	/**
	 * Constructs a new <code>ImageLoadCallback</code>.
	 * @param upgradePageActivity activity
	 * @param image iv
	 */
	ImageLoadCallback(UpgradePageActivity upgradePageActivity, ImageView image) {
		activity = upgradePageActivity;
		imageView = image;
	}
	
	@Override
	public final void error(Exception e) {
		// Errors fall back to the same placeholder as start, so the view is not left empty after a
		// failed download.
		imageView.setImageResource(R.drawable.weatherbg1);
	}
	
	@Override
	public final void start() {
		imageView.setImageResource(R.drawable.weatherbg1);
	}
	
	@Override
	public final void success(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
