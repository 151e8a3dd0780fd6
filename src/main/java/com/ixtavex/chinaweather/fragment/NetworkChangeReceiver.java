package com.ixtavex.chinaweather.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtavex.chinaweather.util.NetWorkUtil;

/**
 * Reloads the news page when the network comes back, and hides the error overlay.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
	final WeatherNewsFragment owner;

	NetworkChangeReceiver(WeatherNewsFragment weatherNewsFragment) {
		owner = weatherNewsFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetWorkUtil.checkNet(context) && owner.webView != null) {
			owner.errorView.setVisibility(View.GONE);
			owner.errorPending = false;
			owner.webView.loadUrl(owner.url);
		}
	}
}
