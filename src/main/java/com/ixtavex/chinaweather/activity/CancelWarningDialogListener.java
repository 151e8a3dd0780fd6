package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the warning share dialog: it performs the same access$800 step as the share
 * buttons, then closes the dialog.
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

		WarningMainActivity.access$800(activity);
		dialog.cancel();
	}
}
