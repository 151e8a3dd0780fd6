/*
 * Button handler on a splash activity dialog that closes the dialog, opens SplashCityActivity,
 * where a city can be picked, and finishes the splash screen.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class SplashCityClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	SplashCityClickListener(SplashActivity splashactivity, AbsDialog absdialog) {
		super();
		activity = splashactivity;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		Intent intent = new Intent(activity,
				SplashCityActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final SplashActivity activity;
}
