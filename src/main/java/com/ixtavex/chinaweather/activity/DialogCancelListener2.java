/*
 * Click listener whose only action is to cancel the dialog it was built with, for example a
 * dialog's cancel button.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DialogCancelListener2 implements android.view.View.OnClickListener {

	final MyServiceActivity2 activity;

	private final AbsDialog dialog;

	DialogCancelListener2(MyServiceActivity2 activity, AbsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}

}
