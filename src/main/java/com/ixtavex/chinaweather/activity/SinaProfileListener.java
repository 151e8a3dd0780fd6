/*
 * Receives a Sina profile reply and hands it to SinaProfileRunnable through runOnUiThread, so the
 * view update inside that runnable happens on the UI thread.
 */
package com.ixtavex.chinaweather.activity;

/**
 * 获取新浪用户的信息
 */
final class SinaProfileListener implements com.weibo.sdk.android.net.g {
	final LoginActivity activity;
	
	SinaProfileListener(final LoginActivity activity){
		 this.activity = activity;
	}
	
	@Override
	public final void onComplete(final String  response) {
		activity.runOnUiThread(new SinaProfileRunnable(this, response));
	}
	
	@Override
	public final void onError(final com.weibo.sdk.android.i error) {
		
	}

}
