/*
 * Shows the Sina screen_name in the name field and stores it in tencNick, which
 * ThirdPartyLoginTask later saves as nickName. It then sends message 13 so LoginHandler continues
 * the Sina login.
 */
package com.ixtavex.chinaweather.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示新浪用户昵称后通知登录处理
 */
final class SinaProfileRunnable implements Runnable {
	private final String response;
	final SinaProfileListener listener;
	
	SinaProfileRunnable(final SinaProfileListener listener, final String response){
		this.listener = listener;
		this.response = response;
	}
	
	@Override
	public final void run() {
		
		try {
			final JSONObject json = new JSONObject(response);
			final String nickName = json.optString("screen_name");
			listener.activity.tencNick = nickName;
			listener.activity.sinaNameText.setText(listener.activity.tencNick);

			// Message 13 is sent only after parsing succeeds, so a JSON error leaves the flow
			// stopped at this step.
			listener.activity.handler.sendEmptyMessage(13);
		} catch (JSONException e) {

		}
	}
}
