package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * Declining the province switch keeps the old province and continues the normal flow (postDelayedTask).
 */
final class ProvinceCancelListener implements View.OnClickListener {

	final ProvinceChangeListener listener;

	private final AbsDialog dialog;

	ProvinceCancelListener(ProvinceChangeListener listener, AbsDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		WeatherActivity.postDelayedTask(listener.handler.activity);
		
	}
}
