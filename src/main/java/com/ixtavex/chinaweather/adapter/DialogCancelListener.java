/*
 * Click listener that cancels the AbsDialog passed to its constructor; the clicked view is
 * ignored, so any button of that dialog can share it.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DialogCancelListener implements View.OnClickListener {
	private final AbsDialog dialog;
	final SubscribeClickListener outer;

	DialogCancelListener(SubscribeClickListener subscribecliicklistener,
			AbsDialog absdialog) {
		outer = subscribecliicklistener;
		dialog = absdialog;
	}

	public final void onClick(View view) {
		dialog.cancel();
	}
}
