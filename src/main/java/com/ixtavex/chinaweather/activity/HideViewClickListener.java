/*
 * Dismisses the activity's guide overlay. GONE also removes it from the layout so it takes no
 * space.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {

	final MyServiceActivity2 activity;

	HideViewClickListener(MyServiceActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideLayout.setVisibility(View.GONE);
	}

}
