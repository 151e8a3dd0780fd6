/*
 * Click handler that cancels the AbsDialog it was given. It stores a CityServiceActivity1
 * reference, but onClick uses only the dialog and calls cancel on it.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DismissDialogListener implements View.OnClickListener {
	final CityServiceActivity1 activity;
	
	private final AbsDialog dialog;
	
	DismissDialogListener(CityServiceActivity1 activity, AbsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
