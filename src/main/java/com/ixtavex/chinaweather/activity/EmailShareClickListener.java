/*
 * On tap, closes the share dialog, builds the three-day forecast text and opens the system chooser
 * for a send intent typed message/rfc822, so that mail apps are offered.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.share.ForecastRange;

/**
 * 邮件分享点击事件
 * Class <code>EmailShareClickListener</code>
 */
final class EmailShareClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/** Field <code>dialog</code> */
	private final AlertDialog dialog;
	
	/**
	 * Constructs a new <code>EmailShareClickListener</code>.
	 * @param warningDetailActivity activity
	 * @param alertDialog dialog
	 */
	EmailShareClickListener(
			WarningDetailActivity warningDetailActivity, AlertDialog alertDialog) {
		activity = warningDetailActivity;
		dialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Sets canShowDialog back to true before the dialog closes, as the other share listeners
		// here do.
		activity.canShowDialog = true;
		dialog.cancel();
		String content = activity.textBuilder
				.buildText(ForecastRange.DAYS_THREE);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, content);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "天气预报-中国天气通");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		intent.setType("message/rfc822");
		// createChooser wraps the intent, so the user picks the app each time under the given
		// title.
		activity.startActivity(Intent.createChooser(intent, "中国天气通"));
	}
}
