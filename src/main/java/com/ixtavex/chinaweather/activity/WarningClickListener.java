/*
 * Opens the fixed warning-list page in DispatchURIActivity under a warning title extra. The quick
 * view is hidden first when shown.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WarningClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	WarningClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.workSpace.isShowQuickView()) {
			activity.workSpace.hideQuickView();
		}
		Intent intent = new Intent(activity,
				DispatchURIActivity.class);
		intent.setData(Uri.parse("http://portal.example/list.html"));
		intent.putExtra("title", "天气预警");
		activity.startActivity(intent);
	}
}
