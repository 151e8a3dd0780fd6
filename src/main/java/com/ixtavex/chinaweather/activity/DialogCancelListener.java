/*
 * Closes the download choice dialog when its cancel button is tapped, without starting a download
 * or touching any download state.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * 对话框下载取消按钮
 */
final class DialogCancelListener implements View.OnClickListener {
	private final AbsDialog dialog;
	final CityServiceActivity1 activity;

	DialogCancelListener(final CityServiceActivity1 activity1, final AbsDialog dialog) {
		this.activity = activity1;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.cancel();
	}
}
