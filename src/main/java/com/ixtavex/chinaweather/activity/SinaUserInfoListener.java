/*
 * Passes a Sina user info reply to SinaNickNameRunnable on the UI thread, so the nickname is shown
 * without advancing the login flow.
 */
package com.ixtavex.chinaweather.activity;

/**
 * 获取新浪用户信息后显示昵称
 */
final class SinaUserInfoListener implements com.weibo.sdk.android.net.g {
	final LoginActivity activity;
	
	SinaUserInfoListener(final LoginActivity activity){
		 this.activity = activity;
	}
	
	@Override
	public final void onComplete(final String  response) {
		activity.runOnUiThread(new SinaNickNameRunnable(this, response));
	}
	
	@Override
	public final void onError(final com.weibo.sdk.android.i error) {
		
	}
}
