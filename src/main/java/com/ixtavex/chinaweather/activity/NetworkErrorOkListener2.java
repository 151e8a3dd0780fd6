package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * OK on the network error dialog: closes it and continues the flow (postDelayedTask) on the originating
 * WeatherActivity.
 */
final class NetworkErrorOkListener2 implements View.OnClickListener {

	final ProvinceSwitchHandler handler;

	private final AlertDialog dialog;

	NetworkErrorOkListener2(ProvinceSwitchHandler handler, AlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		WeatherActivity.postDelayedTask(handler.listener.listener.handler.activity);
	}
}
