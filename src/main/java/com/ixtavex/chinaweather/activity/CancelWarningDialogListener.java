package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the warning share dialog: like the share buttons it allows the share dialog
 * again, then closes the dialog.
 */
final class CancelWarningDialogListener implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AlertDialog dialog;

	CancelWarningDialogListener(WarningMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		activity.dialogAllowed = true;
		dialog.cancel();
	}
}
