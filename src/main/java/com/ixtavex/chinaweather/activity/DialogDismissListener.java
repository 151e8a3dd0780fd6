/*
 * Click listener that cancels its dialog when tapped. It has the same behaviour as the other
 * dialog close listeners here.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DialogDismissListener implements android.view.View.OnClickListener {

	final MyServiceActivity2 activity;

	private final AbsDialog dialog;

	DialogDismissListener(MyServiceActivity2 activity, AbsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
