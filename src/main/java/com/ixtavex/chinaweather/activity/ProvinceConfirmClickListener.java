/*
 * Confirm-button handler for the province prompt. It stores the first five characters of lastCity
 * as the current province and asks the app to load it. NetworkStatusHandler closes the prompt and
 * moves on when the result arrives.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ProvinceConfirmClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	ProvinceConfirmClickListener(
			ProvinceCheckClickListener provincecheckclicklistener,
			AbsDialog absdialog) {
		super();
		outer = provincecheckclicklistener;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		Config.getInstance().setItem("Config.CURRENT_PROVINCE",
				outer.outer.activity.lastCity.substring(0, 5));
		outer.outer.activity.app.loadCurrentProvince(new NetworkStatusHandler(
				this, dialog));
	}

	final ProvinceCheckClickListener outer;
}
