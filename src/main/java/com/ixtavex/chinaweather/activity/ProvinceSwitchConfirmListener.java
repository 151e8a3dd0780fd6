/*
 * Confirm-button handler for the switch prompt. It stores the first five characters of lastCity as
 * the current province and asks the app to load it. NetworkErrorHandler closes the prompt and
 * continues when the result arrives.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class ProvinceSwitchConfirmListener implements View.OnClickListener {
	private final AbsDialog dialog;

	ProvinceSwitchConfirmListener(
			ProvinceSwitchClickListener provinceswitchclicklistener,
			AbsDialog absdialog) {
		super();
		outer = provinceswitchclicklistener;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		Config.getInstance().setItem("Config.CURRENT_PROVINCE",
				outer.outer.activity.lastCity.substring(0, 5));
		outer.outer.activity.app.loadCurrentProvince(new NetworkErrorHandler(this,dialog));
	}

	final ProvinceSwitchClickListener outer;
}
