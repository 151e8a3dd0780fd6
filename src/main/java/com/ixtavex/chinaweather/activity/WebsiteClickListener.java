/*
 * Opens the fixed portal address in DispatchURIActivity with a portal title extra. As with the
 * other main-screen buttons, the quick view is hidden first if visible.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WebsiteClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	WebsiteClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.workSpace.isShowQuickView()) {
			activity.workSpace.hideQuickView();
		}
		Intent intent = new Intent(activity,
				DispatchURIActivity.class);
		intent.setData(Uri.parse("http://portal.example/"));
		intent.putExtra("title", "气象门户");
		activity.startActivity(intent);
	}
}
