/*
 * Handles the third-party login reply for QQ or Sina, as chosen by loginType. On status SUCCESS it
 * saves expireTime when present, the nickname held in tencNick, and a flag for the login type in
 * the activity's preferences, then sends message 10 so LoginHandler fetches the subscribed
 * services. Any other status sends message 0 with the server's msg text, and a reply without a
 * status sends nothing.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import cn.com.dallanor.api.ThirdPartyLoginAsyncTask;

import com.ixtavex.chinaweather.util.MyToast;
import com.ixtavex.chinaweather.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录结果回调,成功后把登录信息保存到本地
 */

final class ThirdPartyLoginTask extends ThirdPartyLoginAsyncTask{
	final LoginActivity activity; 
	/**
	 * 1 marks a QQ login and 2 a Sina login; any other value saves the nickname but no type flag.
	 */
	private final int loginType;
	ThirdPartyLoginTask(final LoginActivity activity,
        final Context context, final int loginType) {
        super(context);
        this.activity = activity;
        this.loginType = loginType;
    }
	@Override
	protected final void onPostExecute(final String result) {
        try {
            Log.e("arg0", result.toString());
            final JSONObject jObject = new JSONObject(result);
            if (!jObject.isNull("status")) {
                final String state = jObject.getString("status");
                Message msg = null;
                if (state.equals("SUCCESS")) {
                    // 第三方登录成功
                    if (!StringUtil.isEmpty(state) && !jObject.isNull("expireTime")) {
                        final String expireTime = jObject.getString("expireTime");
                        final SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putString("expireTime", expireTime);
                        editor.commit();
                    }
                    
                    // 保存昵称和登录方式
                    final SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putString("nickName", activity.tencNick);
                    if (loginType == 1) {
                        editor.putBoolean("is_third_party_login_qq", true);
                    } else if (loginType == 2) {
                        editor.putBoolean("is_third_party_login_sina", true);
                    }
                    editor.commit();
                    
                    msg = Message.obtain();
                    msg.what = 10;
                } else {
                    // 登录失败
                    msg = Message.obtain();
                    // If the msg field is missing, getString throws JSONException, and the catch
                    // block below handles it.
                    msg.obj = jObject.getString("msg");
                    msg.what = 0;
                }
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A parse error ends the attempt here without any message to the handler.
            activity.progressBar.setVisibility(android.view.View.GONE);
            MyToast.show(activity, "登录失败", 0);
            e.printStackTrace();
        }
	}	
}
