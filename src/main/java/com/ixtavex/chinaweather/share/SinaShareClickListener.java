/*
 * Positive-button listener for the Sina edit dialog: it closes the dialog, shows a sending toast
 * and posts the edited text with the saved picture path, leaving the result to SinaShareCallback.
 */
package com.ixtavex.chinaweather.share;

import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.widget.EditDialog;

final class SinaShareClickListener implements View.OnClickListener {
	final ShareHelper shareHelper;

	private final EditDialog dialog;

	private final String text;

	SinaShareClickListener(ShareHelper shareHelper, EditDialog dialog,
			String text) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
		// Receives the picture path from ShareHelper, which is null when no bitmap was saved.
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Toast.makeText(shareHelper.context, "发送中,请稍候....", 0).show();
		ChinaWeatherSNS.share2Sina(shareHelper.context, dialog.getEditText().getText()
				.toString(), text, Constants.ShareType.Weather,
				new SinaShareCallback(this));
	}
}
