/*
 * Mirrors load progress onto the web screen's progress bar, hiding it at 100 and hiding the
 * loading view once the first page completes. On the next progress after a failure it shows the
 * share button and clears the failure flag.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebActivityChromeClient extends WebChromeClient {
	final WebActivity activity;

	WebActivityChromeClient(WebActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		if(activity.firstLoad && progress == 100) {
			activity.loadingView.setVisibility(View.GONE);
			activity.firstLoad = false;
		}
		if(activity.loadFailed) {
			activity.shareButton.setVisibility(View.VISIBLE);
			activity.loadFailed = false;
		}
	}
	
}
