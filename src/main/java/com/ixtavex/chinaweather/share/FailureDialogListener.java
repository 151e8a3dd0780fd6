/*
 * Click listener for the single confirm button of the send-failure dialog that ShareHandler
 * builds; clicking cancels that dialog.
 */
package com.ixtavex.chinaweather.share;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class FailureDialogListener implements View.OnClickListener {
	final ShareHandler handler;

	private final AbsDialog dialog;

	FailureDialogListener(ShareHandler handler, AbsDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
