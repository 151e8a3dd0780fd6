/*
 * Negative-button listener for the Tencent edit dialog; it only dismisses the dialog, so no post
 * is sent and nothing is reported.
 */
package com.ixtavex.chinaweather.share;

import android.view.View;

import com.ixtavex.chinaweather.widget.EditDialog;

final class TencentCancelListener implements View.OnClickListener {
	final ShareHelper shareHelper;

	private final EditDialog dialog;

	TencentCancelListener(ShareHelper shareHelper, EditDialog dialog) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
