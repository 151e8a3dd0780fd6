/*
 * Confirms the province switch. It saves the first five characters of the city id as
 * Config.CURRENT_PROVINCE and asks the app to load that province, with ProvinceSwitchHandler
 * receiving the result.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ProvinceConfirmListener implements View.OnClickListener {

	final ProvinceChangeListener listener;

	private final AbsDialog dialog;

	ProvinceConfirmListener(ProvinceChangeListener listener, AbsDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		Config.getInstance().setItem(
				"Config.CURRENT_PROVINCE",
				listener.handler.activity.city.substring(0,
						5));
		// The province dialog stays open here; ProvinceSwitchHandler cancels it once a result of 1
		// or 0 arrives.
		listener.handler.activity.app
				.loadCurrentProvince(new ProvinceSwitchHandler(ProvinceConfirmListener.this, dialog));
	}
}
