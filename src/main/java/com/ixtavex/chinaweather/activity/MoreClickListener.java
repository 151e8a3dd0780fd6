package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

/**
 * Hides the quick view and runs access$1700 before opening MoreActivity.
 */
final class MoreClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	MoreClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.quickViewLayout.isShowQuickView()) {
			activity.quickViewLayout.hideQuickView();
		}
		WeatherActivity.access$1700(activity);
		Intent intent = new Intent(activity,
				MoreActivity.class);
		activity.startActivity(intent);
	}
}
