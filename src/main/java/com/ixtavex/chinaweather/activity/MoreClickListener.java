package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

/**
 * Hides the quick view and marks the activity inactive before opening the more screen.
 */
final class MoreClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	MoreClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.workSpace.isShowQuickView()) {
			activity.workSpace.hideQuickView();
		}
		WeatherActivity.deactivate(activity);
		Intent intent = new Intent(activity,
				BaseConfigActivity.class);
		activity.startActivity(intent);
	}
}
