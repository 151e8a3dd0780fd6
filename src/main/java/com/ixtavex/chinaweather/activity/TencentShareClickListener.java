/*
 * On tap, closes the share dialog and captures the screen as the share image. It shares at once if
 * the SNS library reports the Tencent account authorized, and otherwise starts binding instead.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.com.dallanor.api.ChinaWeatherSNS;

import com.ixtavex.chinaweather.share.ImageSaver;

import java.util.ArrayList;

/**
 * 腾讯微博分享点击事件
 * Class <code>TencentShareClickListener</code>
 */
final class TencentShareClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/** Field <code>dialog</code> */
	private final AlertDialog dialog;
	
	/**
	 * Constructs a new <code>TencentShareClickListener</code>.
	 * @param warningDetailActivity activity
	 * @param alertDialog dialog
	 */
	TencentShareClickListener(
			WarningDetailActivity warningDetailActivity, AlertDialog alertDialog) {
		activity = warningDetailActivity;
		dialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.canShowDialog = true;
		dialog.cancel();
		// The capture goes into a static field and a fresh one-item list, replacing any earlier
		// share files.
		WarningDetailActivity.shareImage = ImageSaver.captureScreen(activity);
		activity.shareFiles = new ArrayList<>();
		activity.shareFiles.add(WarningDetailActivity.shareImage);
		if (ChinaWeatherSNS.isOauthTenc(activity)) {
			activity.shareToTencent();
		} else {
			// The binding path does not call shareToTencent in this click.
			ChinaWeatherSNS.bindTenc(activity);
		}
	}
}
