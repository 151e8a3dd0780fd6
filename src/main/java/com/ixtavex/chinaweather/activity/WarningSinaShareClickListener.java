/*
 * On tap, closes the share dialog and shares to the Sina platform through ShareHelper. It sends
 * the three-day forecast text with a fresh screen capture as the only attachment.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixtavex.chinaweather.share.ForecastRange;
import com.ixtavex.chinaweather.share.ImageSaver;
import com.ixtavex.chinaweather.share.ShareHelper;
import com.ixtavex.chinaweather.share.SharePlatform;

import java.util.ArrayList;

/**
 * 新浪微博点击事件
 * Class <code>WarningSinaShareClickListener</code>
 */
final class WarningSinaShareClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/** Field <code>dialog</code> */
	private final AlertDialog dialog;
	
	/**
	 * Constructs a new <code>WarningSinaShareClickListener</code>.
	 * @param warningDetailActivity activity
	 * @param alertDialog dialog
	 */
	WarningSinaShareClickListener(
			WarningDetailActivity warningDetailActivity, AlertDialog alertDialog) {
		activity = warningDetailActivity;
		dialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.canShowDialog = true;
		dialog.cancel();
		ShareHelper shareHelper = new ShareHelper(activity);
		shareHelper.setPlatform(SharePlatform.SINA);
		// The capture goes into the static shareImage and a new one-item shareFiles list,
		// replacing any earlier share.
		WarningDetailActivity.shareImage = ImageSaver.captureScreen(activity);
		activity.shareFiles = new ArrayList<>();
		activity.shareFiles.add(WarningDetailActivity.shareImage);
		// The platform is set on this helper before shareToPlatform runs, so the call uses the
		// Sina platform.
		shareHelper.shareToPlatform(activity.textBuilder.buildText(ForecastRange.DAYS_THREE),
				activity.shareFiles);
	}
}
