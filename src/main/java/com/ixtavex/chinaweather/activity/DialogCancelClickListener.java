package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 弹出框取消事件
 * Class <code>DialogCancelClickListener</code>
 */
final class DialogCancelClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/** Field <code>dialog</code> */
	private final AlertDialog dialog;
	
	/**
	 * Constructs a new <code>DialogCancelClickListener</code>.
	 * @param warningDetailActivity activity
	 * @param alertDialog dialog
	 */
	DialogCancelClickListener(
			WarningDetailActivity warningDetailActivity, AlertDialog alertDialog) {
		activity = warningDetailActivity;
		dialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Closes the share menu state on the activity before the dialog, the same order as the
		// share listeners.
		activity.canShowDialog = true;
		dialog.cancel();
	}
}
