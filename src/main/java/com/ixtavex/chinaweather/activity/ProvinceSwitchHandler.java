/*
 * Handles the result of loading the province for the accepted city. Through
 * listener.listener.handler.activity it reaches the WeatherActivity that CityChangeHandler served.
 * On 1 it closes the province dialog, makes the city the location, saves it as a preferred city,
 * resets the screen to the first tab and posts the delayed task. On 0 it replaces the dialog with
 * a one-button network-error alert.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ProvinceSwitchHandler extends Handler {

	final ProvinceConfirmListener listener;

	private final AbsDialog dialog;

	ProvinceSwitchHandler(ProvinceConfirmListener listener, AbsDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any other what value cancels nothing, leaving the province dialog open, and only reaches
		// super.handleMessage.
		switch (msg.what) {

		case 1:
			dialog.cancel();
			// The district is stored as the last location name before the city becomes the
			// location name.
			listener.listener.handler.activity.app
					.setLastLocationName(listener.listener.handler.activity.district);
			listener.listener.handler.activity.app
					.setLocationName(listener.listener.handler.activity.city);
			Log.e("test", "test");
			listener.listener.handler.activity.geoDAO
					.savePreferCity(listener.listener.handler.activity.city, false);
			WeatherActivity.saveBookedCities(listener.listener.handler.activity);
			if (listener.listener.handler.activity.workSpace
					.isShowQuickView()) {
				listener.listener.handler.activity.workSpace
						.hideQuickView();
			}
			Log.e("app_susize",
					(listener.listener.handler.activity.app
							.getGeoDAO().getSubList().size() - 1)
							+ "");
			// Same first-tab reset as RefreshClickListener, so the screen returns to the main
			// list.
			listener.listener.handler.activity.selectedPage = 0;
			listener.listener.handler.activity.refreshButton
					.setVisibility(View.VISIBLE);
			listener.listener.handler.activity.listFrame
					.setVisibility(View.VISIBLE);
			listener.listener.handler.activity.pointerContainer
					.setVisibility(View.VISIBLE);
			listener.listener.handler.activity.listFrame
					.setVisibility(View.VISIBLE);
			listener.listener.handler.activity.detailFrame
					.setVisibility(View.GONE);
			listener.listener.handler.activity.firstTab
					.setChecked(true);
			WeatherActivity
					.postDelayedTask(listener.listener.handler.activity);
			break;
 
		case 0:
			// In this case the flow resumes only when the alert's OK button runs
			// NetworkErrorOkListener2.
			dialog.cancel();
			final AlertDialog alertDialog = new AlertDialog.Builder(
					listener.listener.handler.activity).create();
			// show() comes before setContentView on its window, because AlertDialog builds its
			// window content when first shown and would replace a layout set earlier.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.alert_dialog_one_button);
			final TextView text = (TextView) window.findViewById(R.id.text);
			text.setText("网络异常，请检查您的网络设置，稍后再试！");
			final Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
			btn_ok.setText("确定");
			btn_ok.setOnClickListener(new NetworkErrorOkListener2(ProvinceSwitchHandler.this, alertDialog));
			break;
		}
		super.handleMessage(msg);
	}
}
