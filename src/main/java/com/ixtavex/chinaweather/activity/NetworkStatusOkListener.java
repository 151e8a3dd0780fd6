/*
 * OK-button handler for the alert from NetworkStatusHandler: it cancels the alert and finishes the
 * splash activity, four outer links up the listener chain.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

final class NetworkStatusOkListener implements View.OnClickListener {
	private final AlertDialog dialog;

	NetworkStatusOkListener(NetworkStatusHandler networkstatushandler,
			AlertDialog alertdialog) {
		super();
		outer = networkstatushandler;
		dialog = alertdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		outer.outer.outer.outer.activity.finish();
	}

	final NetworkStatusHandler outer;
}
