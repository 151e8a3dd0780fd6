/*
 * Back button for the web screen: it steps back in the WebView history when possible, otherwise
 * tears down the shared static WebView and closes the activity.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {
	final WebActivity activity;
	
	WebBackClickListener(WebActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		if (WebActivity.webView.canGoBack()) {
			WebActivity.webView.goBack();
		} else {
			try {
				// The view is detached from its container before destroy, and the static field is
				// nulled so later code sees no WebView.
				if (WebActivity.webView != null) {
					WebActivity.webContainer.removeView(WebActivity.webView);
					WebActivity.webView.setFocusable(true);
					WebActivity.webView.stopLoading();
					WebActivity.webView.clearAnimation();
					WebActivity.webView.removeAllViews();
					WebActivity.webView.clearHistory();
					WebActivity.webView.destroy();
					WebActivity.webView = null;
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			activity.finish();
		}
	}
}
