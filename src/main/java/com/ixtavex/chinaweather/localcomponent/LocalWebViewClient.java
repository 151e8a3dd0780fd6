/*
 * WebViewClient for CustomComponentView that logs page starts and errors, replaces any failed load
 * with the bundled error page, and keeps followed links inside the same WebView.
 */
package com.ixtavex.chinaweather.localcomponent;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LocalWebViewClient extends WebViewClient{
	final CustomComponentView componentView;

	LocalWebViewClient(CustomComponentView componentView) {
		this.componentView = componentView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.v("wenjing", "onPageStarted："  + url);
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.v("wenjing", "onReceivedError："  + errorCode + " " + description);
		// Goes through the component's field. CustomComponentView installs this client only on
		// that same WebView, so this is the view that failed.
		componentView.webView.loadUrl("file:///android_asset/localtemplate/error.html");
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url){
		// Returning true after loading here keeps links in this WebView. These URLs bypass
		// CustomComponentView.loadUrl, so wisp links are not mapped.
		view.loadUrl(url);
		
		Log.v("wenjing", "shouldOverrideUrlLoading："  + url);
		return true;
	}
	
}
