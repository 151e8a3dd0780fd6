/*
 * Hides the news fragment's loading overlay once the page reports full progress.
 */
package com.ixtavex.chinaweather.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NewsWebChromeClient extends WebChromeClient {
	final WeatherNewsFragment owner;

	NewsWebChromeClient(WeatherNewsFragment weatherNewsFragment) {
		owner = weatherNewsFragment;
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// pageLoading starts true and nothing here sets it back. So only the first load to reach
		// 100 hides the overlay and clears the flag, which also lets WebRefreshObserver reload.
		if (owner.pageLoading) {
			if (newProgress == 100) {
				// 网页加载完成
				owner.loadingLayout.setVisibility(View.GONE);
				owner.pageLoading = false;
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
