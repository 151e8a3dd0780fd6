/*
 * Click handler that cancels the AbsDialog it was given. It keeps a CityServiceActivity1
 * reference, but a click only touches the dialog.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class CancelDialogListener implements View.OnClickListener {
	final CityServiceActivity1 activity;
	
	private final AbsDialog dialog;
	
	CancelDialogListener(CityServiceActivity1 activity, AbsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
