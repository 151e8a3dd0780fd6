/*
 * Handles the result of a province load in the splash flow and closes the progress dialog it was
 * given. Message 1 clears the first-location and first-widget-start flags, saves the splash
 * activity's lastCity as both preferred and current city, then opens WeatherActivity and finishes
 * the splash activity. Message 0 shows an error alert instead; its OK button, through
 * ExitOnClickListener, finishes the activity. Any other code only reaches the base Handler.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class CityLoadHandler extends Handler {
	private final AbsDialog dialog;

	CityLoadHandler(ConfirmProvinceClickListener confirmprovinceclicklistener,
			AbsDialog absdialog) {
		super();
		outer = confirmprovinceclicklistener;
		dialog = absdialog;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1: // '\001'
			dialog.cancel();
			// Both flags are written with commit, which stores them synchronously before the
			// switch to WeatherActivity.
			SharedPreferences.Editor editor = outer.clickListenSasst.handler.activity.configPrefs
					.edit();
			editor.putBoolean("isFirstLocated", false);
			editor.commit();
			SharedPreferences.Editor editor2 = outer.clickListenSasst.handler.activity.moreConfigPrefs
					.edit();
			editor2.putBoolean("isWidgetFirstStart", false);
			editor2.commit();
			outer.clickListenSasst.handler.activity.geoDao.savePreferCity(
					outer.clickListenSasst.handler.activity.lastCity, true);
			Config.getInstance().setCurrentCity(
					outer.clickListenSasst.handler.activity.lastCity);
			Intent intent = new Intent(
					outer.clickListenSasst.handler.activity,
					WeatherActivity.class);
			outer.clickListenSasst.handler.activity.startActivity(intent);
			outer.clickListenSasst.handler.activity.finish();
			break;

		case 0: // '\0'
			dialog.cancel();
			AlertDialog alertdialog = (new AlertDialog.Builder(
					outer.clickListenSasst.handler.activity)).create();
			// The custom layout is set after show(), because showing an AlertDialog installs its
			// own content, which would replace a layout set earlier.
			alertdialog.show();
			Window window = alertdialog.getWindow();
			window.setContentView(R.layout.neterror_dialog);
			((TextView) window.findViewById(R.id.alert_prompt_text)).setText("\u6570\u636E\u670D\u52A1\u5668\u51FA\u73B0\u5F02\u5E38\uFF0C\u8BF7\u60A8\u7A0D\u540E\u518D\u8BD5\uFF01");
			Button button = (Button) window.findViewById(R.id.alert_btn_ok);
			button.setText("\u786E\u5B9A");
			button.setOnClickListener(new ExitOnClickListener(this,
					alertdialog));
			break;
		}
		super.handleMessage(message);
	}

	final ConfirmProvinceClickListener outer;
}
