/*
 * Relays the Sina SDK's result to ShareHelper's handler: completion posts message 1 and an error
 * posts 0, which ShareHandler shows as success or failure dialogs.
 */
package com.ixtavex.chinaweather.share;

final class SinaShareCallback implements com.weibo.sdk.android.net.g {
	
	final SinaShareClickListener sinaShareClickListener;
	
	SinaShareCallback(SinaShareClickListener listener) {
		this.sinaShareClickListener = listener;
	}

	@Override
	public void onComplete(String result) {
		sinaShareClickListener.shareHelper.handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(com.weibo.sdk.android.i error) {
		sinaShareClickListener.shareHelper.handler.sendEmptyMessage(0);
	}
}
