/*
 * Click listener that cancels the dialog it was given, and nothing more, so it can close a dialog
 * from any button.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DialogCloseListener implements android.view.View.OnClickListener {

	final MyServiceActivity2 activity;

	private final AbsDialog dialog;

	DialogCloseListener(MyServiceActivity2 activity, AbsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}

}
