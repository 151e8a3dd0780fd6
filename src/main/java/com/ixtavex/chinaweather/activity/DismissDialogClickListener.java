/*
 * Click listener for the single button of the notice dialog that PhotoDetailHandler builds for
 * message 100; a tap only dismisses that dialog.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class DismissDialogClickListener implements View.OnClickListener {
	/** The dialog. */
	private final AbsDialog dialog;

	/** The handler. */
	final PhotoDetailHandler handler;

	DismissDialogClickListener(final PhotoDetailHandler handler, final AbsDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(final View v) {
		this.dialog.dismiss();
	}
}
