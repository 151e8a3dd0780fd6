/*
 * Sends message 15 to the login handler when Tencent authorization completes; that handler case
 * checks the authorization itself before reading the profile. The error callbacks do nothing.
 */
package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.AuthListener;

/**
 * 腾讯授权监听
 */
final class TencentAuthListener implements AuthListener{
	final LoginActivity activity;
	
	TencentAuthListener(final LoginActivity activity){
		 this.activity = activity;
	}
	
	@Override
	public final void onComplete() {
	      activity.handler.sendEmptyMessage(15);
	}
	@Override
	public final void onError() {
		
	}
	
	@Override
	public final void onException(final Exception e) {
		
	}

}
