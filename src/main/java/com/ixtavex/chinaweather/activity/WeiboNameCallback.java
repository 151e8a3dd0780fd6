package com.ixtavex.chinaweather.activity;

import android.widget.TextView;

/**
 * 新浪微博回调句柄
 * Class <code>WeiboNameCallback</code>
 */
final class WeiboNameCallback implements com.weibo.sdk.android.net.g {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/** Field <code>nameView</code> */
	private final TextView nameView;
	
	/**
	 * Constructs a new <code>WeiboNameCallback</code>.
	 * @param warningDetailActivity activity
	 * @param textView tvView
	 */
	WeiboNameCallback(WarningDetailActivity warningDetailActivity, TextView textView) {
		activity = warningDetailActivity;
		nameView = textView;
	}
	
	@Override
	public final void onComplete(String response) {
		// The callback may come off the UI thread, so the TextView is updated through
		// runOnUiThread.
		activity.runOnUiThread(new WeiboNameUpdater(this, response, nameView));
	}
	
	/**
	 * Errors are ignored, and the name view keeps its current text.
	 */
	@Override
	public final void onError(com.weibo.sdk.android.i e) {
	}
}
