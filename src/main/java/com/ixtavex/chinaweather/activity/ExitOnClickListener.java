/*
 * OK-button handler for the error alert from CityLoadHandler: it cancels the alert and finishes
 * the splash activity, reached through the handler's listener chain.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

final class ExitOnClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	ExitOnClickListener(CityLoadHandler cityloadhandler, AlertDialog alertdialog) {
		super();
		this.outer = cityloadhandler;
		dialog = alertdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		this.outer.outer.clickListenSasst.handler.activity.finish();
	}

	final CityLoadHandler outer;
}
