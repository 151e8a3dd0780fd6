/*
 * OK-button handler for the alert from NetworkErrorHandler: it cancels the alert and finishes the
 * splash activity, four outer links up the listener chain.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

final class NetworkErrorOkListener implements View.OnClickListener {
	private final AlertDialog dialog;

	NetworkErrorOkListener(NetworkErrorHandler networkerrorhandler,
			AlertDialog alertdialog) {
		super();
		outer = networkerrorhandler;
		dialog = alertdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		outer.outer.outer.outer.activity.finish();
	}

	final NetworkErrorHandler outer;
}
