package com.ixtavex.chinaweather.activity;

import android.view.View;

/**
 * Returns to the home view: shows the home sections, hides the tab content and checks the home
 * tab.
 */
final class RefreshClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	RefreshClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.quickViewLayout.isShowQuickView()) {
			activity.quickViewLayout.hideQuickView();
		}
		activity.resetTabs();
		activity.homeHeader.setVisibility(View.VISIBLE);
		activity.homeBody.setVisibility(View.VISIBLE);
		activity.homeIndicator.setVisibility(View.VISIBLE);
		activity.homeFooter.setVisibility(View.VISIBLE);
		activity.tabContent.setVisibility(View.GONE);
		activity.homeTab.setChecked(true);
	}
}
