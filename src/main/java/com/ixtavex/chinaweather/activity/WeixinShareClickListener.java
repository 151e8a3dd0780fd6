/*
 * On tap, registers the app with the WeChat API and checks support. If supported, it closes the
 * share dialog and opens WXEntryActivity with type Warning; otherwise it only shows a
 * not-installed toast and leaves the dialog open.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.wxapi.WXEntryActivity;

/**
 * 微信分享点击事件
 * Class <code>WeixinShareClickListener</code>
 */
final class WeixinShareClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/** Field <code>dialog</code> */
	private final AlertDialog dialog;
	
	/**
	 * Constructs a new <code>WeixinShareClickListener</code>.
	 * @param warningDetailActivity activity
	 * @param alertDialog dialog
	 */
	WeixinShareClickListener(
			WarningDetailActivity warningDetailActivity, AlertDialog alertDialog) {
		activity = warningDetailActivity;
		dialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The registration result is kept in activity.sharing, and authInProgress holds the
		// support check that picks the branch below.
		activity.sharing = activity.tencentApi.registerApp(
				"YOUR_WEIXIN_APP_ID");
		activity.authInProgress = activity.isTencentSupported();
		if (activity.authInProgress) {
			dialog.cancel();
			activity.canShowDialog = true;
			Intent intent = new Intent(activity, WXEntryActivity.class);
			intent.putExtra("type", "Warning");
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "你尚未安装微信!", Toast.LENGTH_SHORT)
			.show();
		}
	}
}
