/*
 * Cancel-button handler for the switch prompt from ProvinceSwitchClickListener. It closes the
 * prompt without storing a province, opens WeatherActivity and finishes the splash activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class SwitchCancelClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	SwitchCancelClickListener(
			ProvinceSwitchClickListener provinceswitchclicklistener,
			AbsDialog absdialog) {
		super();
		outer = provinceswitchclicklistener;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		Intent intent = new Intent(outer.outer.activity,
				WeatherActivity.class);
		outer.outer.activity.startActivity(intent);
		outer.outer.activity.finish();
	}

	final ProvinceSwitchClickListener outer;
}
