/*
 * Click handler for the settings cell of the guide grid. It clears canRefresh and starts
 * GuideSetActivity for a result with request code 1, marked as coming from the guide screen.
 */
package com.ixtavex.chinaweather.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.activity.GuideSetActivity;

final class GuideSetClickListener implements View.OnClickListener {
	final GuideAdapter owner;

	GuideSetClickListener(GuideAdapter adapter) {
		owner = adapter;
	}

	@Override

	public void onClick(View v) {
		owner.owner.canRefresh = false;
		Intent intent = new Intent(owner.owner.app, GuideSetActivity.class);
		intent.putExtra("from", "guideactivity");
		owner.owner.startActivityForResult(intent, 1);

	}
}
