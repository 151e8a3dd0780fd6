/*
 * Cancel-button handler for the province prompt from ProvinceCheckClickListener. It closes the
 * prompt, leaves the stored province unchanged, opens WeatherActivity and finishes the splash
 * activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class ProvinceCancelClickListener implements View.OnClickListener {
	private final AbsDialog dialog;

	ProvinceCancelClickListener(ProvinceCheckClickListener provinceCheckClickListener,
			AbsDialog absdialog) {
		super();
		outer = provinceCheckClickListener;
		dialog = absdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		Intent intent = new Intent(
				outer.outer.activity, WeatherActivity.class);
		outer.outer.activity.startActivity(intent);
		outer.outer.activity.finish();
	}

	final ProvinceCheckClickListener outer;
}
