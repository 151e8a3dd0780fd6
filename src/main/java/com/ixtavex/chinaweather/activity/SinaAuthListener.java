/*
 * Continues the flow after Sina authorization by sending message 12 to the login handler, but only
 * when the SNS helper reports that Sina is authorized. The error callbacks do nothing.
 */
package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.AuthListener;
import cn.com.dallanor.api.ChinaWeatherSNS;

/**
 * 新浪授权监听,授权成功后获取新浪用户信息
 * 
 */
final class SinaAuthListener implements AuthListener{
	final LoginActivity activity;
	
	SinaAuthListener(final LoginActivity activity){
		 this.activity = activity;
	}
	
	@Override
	public final void onComplete() {
		  if (ChinaWeatherSNS.isOauthSina(activity)) {
			  activity.handler.sendEmptyMessage(12);
	      }
	}
	
	@Override
	public final void onError() {
		
	}
	
	@Override
	public final void onException(final Exception e) {
		
	}
}
