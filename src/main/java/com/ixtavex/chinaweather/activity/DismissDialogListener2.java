/*
 * Cancels the given AbsDialog and does nothing else; activity.dialogAllowed is not touched, in
 * contrast to the share-dialog buttons.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DismissDialogListener2 implements View.OnClickListener {

	final WarningMainActivity activity;

	private final AbsDialog dialog;

	DismissDialogListener2(WarningMainActivity activity, AbsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
