/*
 * Click handler that opens a SplashAddProDialog for the splash activity's lastCity, reached
 * through the enclosing LoadProvinceClickListener's handler, then cancels the dialog it was built
 * with.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;
import com.ixtavex.chinaweather.widget.SplashAddProDialog;

final class AddProClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	AddProClickListener(LoadProvinceClickListener loadprovinceclicklistener,
			AbsDialog absdialog) {
		super();
		this.outer = loadprovinceclicklistener;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		(new SplashAddProDialog(outer.handler.activity.context,
				R.style.dialog, outer.handler.activity.lastCity))
				.show();
		// The dialog that holds this button is cancelled only after its replacement has been
		// shown.
		dialog.cancel();
	}

	final LoadProvinceClickListener outer;
}
