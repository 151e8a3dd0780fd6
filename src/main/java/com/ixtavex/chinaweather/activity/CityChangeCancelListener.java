package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * Declining the new city just closes the dialog and continues the normal flow (postDelayedTask).
 */
final class CityChangeCancelListener implements View.OnClickListener {

	final CityChangeHandler handler;

	private final AbsDialog dialog;

	CityChangeCancelListener(CityChangeHandler handler, AbsDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		WeatherActivity.postDelayedTask(handler.activity);
	}
}
