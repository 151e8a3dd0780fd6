/*
 * Confirm-button listener for the result dialog that TencentShareClickListener shows after
 * posting; clicking cancels that dialog and does nothing else.
 */
package com.ixtavex.chinaweather.share;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class TencentResultListener implements View.OnClickListener {
	final TencentShareClickListener listener;

	private final AbsDialog dialog;

	TencentResultListener(TencentShareClickListener listener, AbsDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}
}
