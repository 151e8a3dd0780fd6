/*
 * Button handler that sets isWidgetFirstStart to true in moreConfigPrefs, closes the dialog and
 * starts location on the splash activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class WidgetFirstStartClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	WidgetFirstStartClickListener(SplashActivity splashactivity,
			AbsDialog absdialog) {
		super();
		activity = splashactivity;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		SharedPreferences.Editor editor = activity.moreConfigPrefs.edit();
		editor.putBoolean("isWidgetFirstStart", true);
		editor.commit();
		dialog.cancel();
		// The flag is committed before location starts; CityLoadHandler sets it back to false once
		// a province loads.
		activity.startLocation();
	}

	final SplashActivity activity;
}
