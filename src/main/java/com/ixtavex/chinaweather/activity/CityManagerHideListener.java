/*
 * Click handler that hides the guide layout on the city manager screen by setting it to GONE.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

final class CityManagerHideListener implements View.OnClickListener {
	final CityManagerActivity activity;
	
	CityManagerHideListener(CityManagerActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		activity.guideLayout.setVisibility(View.GONE);
	}
}
