/*
 * Opens the weather video page in DispatchURIActivity with a fixed title extra, after hiding the
 * quick view if it is showing; the URL is a constant.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VideoClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	VideoClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.workSpace.isShowQuickView()) {
			activity.workSpace.hideQuickView();
		}
		Intent intent = new Intent(activity,
				DispatchURIActivity.class);
		intent.setData(Uri.parse("http://video.example/"));
		intent.putExtra("title", "天气视频");
		activity.startActivity(intent);
	}
}
