package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 异常弹出框点击事件
 * Class <code>ErrorDialogClickListener</code>
 */
final class ErrorDialogClickListener implements View.OnClickListener {
	
	/** Field <code>owner</code> */
	final ProvinceSaveHandler owner;
	
	/** Field <code>dialog</code> */
	private final AlertDialog dialog;
	
	/**
	 * Constructs a new <code>ErrorDialogClickListener</code>.
	 * @param provinceSaveHandler owner
	 * @param alertDialog dialog
	 */
	ErrorDialogClickListener(ProvinceSaveHandler provinceSaveHandler, AlertDialog alertDialog) {
		owner = provinceSaveHandler;
		dialog = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Cancels the error prompt and then finishes the activity through the three-level owner
		// chain.
		dialog.cancel();
		owner.owner.owner.activity.finish();
	}
}
