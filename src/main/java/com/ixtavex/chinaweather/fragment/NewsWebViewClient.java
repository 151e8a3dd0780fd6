/*
 * Manages the news WebView's error image and hands dispatchable wisp links to DispatchURIActivity,
 * using flags it shares with WeatherNewsFragment.
 */
package com.ixtavex.chinaweather.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavex.chinaweather.activity.DispatchURIActivity;
import com.ixtavex.chinaweather.util.NetWorkUtil;

final class NewsWebViewClient extends WebViewClient {
	final WeatherNewsFragment owner;

	NewsWebViewClient(WeatherNewsFragment weatherNewsFragment) {
		owner = weatherNewsFragment;
	}



	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// An error seen while offline stays shown for one more page start and is then cleared; any
		// other start hides the error image.
		if (owner.errorPending) {
			owner.errorView.setVisibility(View.VISIBLE);
			owner.errorPending = false;
		} else {
			owner.errorView.setVisibility(View.GONE);
		}
		Uri uri = Uri.parse(url);
		// A dispatchable wisp link is not loaded. The WebView stops, steps back one history entry,
		// and the link opens DispatchURIActivity instead. Clearing handlingDispatch lets the next
		// page start, such as the one that back step causes, load normally and re-arm dispatch.
		if (owner.handlingDispatch && uri != null && "wisp".equalsIgnoreCase(uri.getScheme())
				&& DispatchURIActivity.isDispatchUri(url)) {
			view.stopLoading();
			view.goBackOrForward(-1);
			Intent intent = new Intent(owner.application, DispatchURIActivity.class);
			intent.setData(Uri.parse(url));
			intent.putExtra("title", "天气资讯");
			owner.startActivity(intent);
			owner.handlingDispatch = false;
		} else {
			super.onPageStarted(view, url, favicon);
			owner.handlingDispatch = true;
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The image is shown only when NetWorkUtil reports no network; errorPending keeps it up
		// through the next onPageStarted.
		if (!NetWorkUtil.checkNet(owner.application)) {
			owner.errorView.setVisibility(View.VISIBLE);
			owner.errorPending = true;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {// 覆写模式
		return super.shouldOverrideUrlLoading(view, url);
	}
}
