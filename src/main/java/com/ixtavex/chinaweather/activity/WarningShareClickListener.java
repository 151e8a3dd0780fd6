/*
 * On tap, resets canShowDialog, closes the share dialog and hands off to a new ShareHelper's
 * shareForecast for the activity.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixtavex.chinaweather.share.ShareHelper;

/**
 * 分享点击事件
 * Class <code>WarningShareClickListener</code>
 */
final class WarningShareClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/** Field <code>dialog</code> */
	private final AlertDialog dialog;
	
	/**
	 * Constructs a new <code>WarningShareClickListener</code>.
	 * @param warningDetailActivity activity
	 * @param alertDialog dialog
	 */
	WarningShareClickListener(
			WarningDetailActivity warningDetailActivity, AlertDialog alertDialog) {
		activity = warningDetailActivity;
		dialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.canShowDialog = true;
		dialog.cancel();
		// A new helper is built on each tap, so no platform or state carries over from earlier
		// shares.
		ShareHelper shareHelper = new ShareHelper(activity);
		shareHelper.shareForecast();
	}
}
