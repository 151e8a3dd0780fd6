/*
 * Steers navigation in the web screen's WebView. Each page start hides the share button,
 * dispatchable wisp links go to DispatchURIActivity, and every other link loads in the same view.
 * A load error flags the failure, shows a toast and brings back the share button.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebActivityViewClient extends WebViewClient {
	final WebActivity activity;
	
	WebActivityViewClient(WebActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		activity.shareButton.setVisibility(View.GONE);
		Uri uri = Uri.parse(url);
		// For a dispatch URL the load is stopped and the view steps back one entry so it stays on
		// the page that held the link; the URL then goes to the dispatch activity.
		if(uri != null && "wisp".equalsIgnoreCase(uri.getScheme()) && DispatchURIActivity.isDispatchUri(url)) {
			webView.stopLoading();
			webView.goBackOrForward(-1);
			Intent dispatchIntent = new Intent(activity, DispatchURIActivity.class);
			dispatchIntent.setData(Uri.parse(url));
			if(url.contains("pWeatherNews.wi")) {
				dispatchIntent.putExtra("title", "天气资讯");
			}
			activity.startActivity(dispatchIntent);
		} else {
			super.onPageStarted(webView, url, favicon);
		}
	}
	
	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Loading the URL here and returning true keeps every link inside this WebView.
		webView.loadUrl(url);
		return true;
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String url) {
		super.onReceivedError(webView, errorCode, description, url);
		activity.loadFailed = true;
		Toast.makeText(activity,
				"网络连接 失败", Toast.LENGTH_SHORT)
				.show();
		activity.shareButton.setVisibility(View.VISIBLE);
	}
}
