/*
 * Confirm-button handler for the hot-city dialog. It saves the province part of the selected city
 * id and asks the app to load that province. A CityCheckHandler sharing this dialog receives the
 * result.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class HotCityConfirmClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	HotCityConfirmClickListener(
			HotCityItemClickListener hotcityitemclicklistener,
			AbsDialog absdialog) {
		super();
		outer = hotcityitemclicklistener;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		// An id shorter than five characters throws here; the exception is printed and the dialog
		// is not closed.
		try {
			Config.getInstance().setItem("Config.CURRENT_PROVINCE",
					outer.activity.selectedCity.substring(0, 5));
			outer.activity.app.loadCurrentProvince(new CityCheckHandler(this,
					dialog));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final HotCityItemClickListener outer;
}
