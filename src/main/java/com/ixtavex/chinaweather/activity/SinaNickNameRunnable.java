/*
 * Runs on the UI thread with a Sina user info reply, stores its screen_name in tencNick and shows
 * it in the Sina name field. Unlike SinaProfileRunnable, it sends no message, so the login flow
 * does not advance.
 */
package com.ixtavex.chinaweather.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示新浪用户昵称
 *
 */
final class SinaNickNameRunnable implements Runnable{
	private final  String response;
	final SinaUserInfoListener listener;
	SinaNickNameRunnable(final SinaUserInfoListener listener, final String response){
		this.listener = listener;
		this.response = response;
	}
	@Override
	public final void run() {
		try {
			final JSONObject json = new JSONObject(response);
			// optString yields an empty string when screen_name is absent.
			final String nickName = json.optString("screen_name");
			listener.activity.tencNick = nickName;
			listener.activity.sinaNameText.setText(listener.activity.tencNick);
			
		} catch (JSONException e) {
		}
	}
	 
}
