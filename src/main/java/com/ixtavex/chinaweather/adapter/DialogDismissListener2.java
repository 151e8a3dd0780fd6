/*
 * Reacts to a click on any view by cancelling the AbsDialog it was built with, alongside a stored
 * reference to a SubscribeClickListener.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DialogDismissListener2 implements View.OnClickListener {
	private final AbsDialog dialog;
	final SubscribeClickListener outer;

	DialogDismissListener2(SubscribeClickListener subscribecliicklistener,
			AbsDialog absdialog) {
		outer = subscribecliicklistener;
		dialog = absdialog;
	}

	public final void onClick(View view) {
		dialog.cancel();
	}
}
