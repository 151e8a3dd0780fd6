/*
 * Button handler that only cancels the AbsDialog it was built with; unlike the share buttons, it
 * leaves activity.dialogAllowed as it is.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class CloseDialogListener implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AbsDialog dialog;

	CloseDialogListener(WarningMainActivity activity, AbsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
