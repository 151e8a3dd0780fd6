/*
 * Resets the main screen to its first page. It hides the quick view if shown, sets selectedPage to
 * 0, shows the refresh button, list and pointer, hides the detail frame and checks the first tab;
 * no data is reloaded.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	RefreshClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.workSpace.isShowQuickView()) {
			activity.workSpace.hideQuickView();
		}
		activity.selectedPage = 0;
		activity.refreshButton.setVisibility(View.VISIBLE);
		activity.listFrame.setVisibility(View.VISIBLE);
		activity.pointerContainer.setVisibility(View.VISIBLE);
		activity.listFrame.setVisibility(View.VISIBLE);
		activity.detailFrame.setVisibility(View.GONE);
		activity.firstTab.setChecked(true);
	}
}
