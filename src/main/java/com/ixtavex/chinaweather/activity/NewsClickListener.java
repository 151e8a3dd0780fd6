/*
 * Opens the news page in DispatchURIActivity. It hides the quick view if shown, then passes the
 * app's news URL with location parameters added by Application.appendLocationParams, together with
 * a fixed title extra.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtavex.chinaweather.Application;

final class NewsClickListener implements View.OnClickListener {
	
	final WeatherActivity activity;

	NewsClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.workSpace.isShowQuickView()) {
			activity.workSpace.hideQuickView();
		}
		Intent intent = new Intent(activity,
				DispatchURIActivity.class);
		intent.setData(Uri.parse(Application.appendLocationParams(activity.app
				.getNewsUrl())));
		intent.putExtra("title", "天气资讯");
		activity.startActivity(intent);
	}
}
