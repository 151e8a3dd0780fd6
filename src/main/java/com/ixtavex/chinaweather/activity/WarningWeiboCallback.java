package com.ixtavex.chinaweather.activity;

import android.widget.TextView;

/**
 * 新浪微博回调句柄
 * Class <code>WarningWeiboCallback</code>
 */
final class WarningWeiboCallback implements com.weibo.sdk.android.net.g {
	
	/** Field <code>activity</code> */
	final WarningMainActivity activity;
	
	/** Field <code>nameView</code> */
	private final TextView nameView;
	
	/**
	 * Constructs a new <code>WarningWeiboCallback</code>.
	 * @param warningMainActivity activity
	 * @param textView tvView
	 */
	WarningWeiboCallback(WarningMainActivity warningMainActivity, TextView textView) {
		activity = warningMainActivity;
		nameView = textView;
	}
	
	@Override
	public final void onComplete(String response) {
		// The callback may come off the UI thread, so the name is set through runOnUiThread.
		activity.runOnUiThread(new WarningWeiboNameUpdater(this, response, nameView));
	}
	
	/**
	 * Errors are ignored, and the name view keeps its current text.
	 */
	@Override
	public final void onError(com.weibo.sdk.android.i e) {
	}
}
