/*
 * Handles the account login reply. When the reply has a status, it records data.verifyEmail in the
 * activity's tencToken, then sends message 1 on SUCCESS to start the user info fetch, or message 0
 * with the server's msg text otherwise. A null result, or a reply without a status, sends nothing;
 * bad JSON hides the progress bar and shows a failure message.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.os.Message;

import cn.com.dallanor.api.LoginAsyncTask;

import com.ixtavex.chinaweather.util.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果回调,成功后通知获取用户信息
 */
final class LoginResultTask extends LoginAsyncTask {
    final LoginActivity activity; 
    
    LoginResultTask(final LoginActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected final void onPostExecute(final String result) {
        try {
            if (null != result) {
                final JSONObject jObject = new JSONObject(result);
                if (!jObject.isNull("status")) {
                    final String send = jObject.getString("status");
                    if (!jObject.isNull("data")) {
                        // data is read as a string and parsed again, so it is accepted either as a
                        // nested JSON object or as text that holds one.
                        final JSONObject data = new JSONObject(jObject.getString("data"));
                        if (!data.isNull("verifyEmail")) {// 获取邮箱验证状态
                            // tencToken keeps the verification flag that case 2 of LoginHandler
                            // compares with "false", so it must be set before message 1 starts the
                            // chain.
                            activity.tencToken = data.getString("verifyEmail");
                        }
                    }
                    Message msg = null;
                    if (send.equals("SUCCESS")) {
                        // 通知获取用户信息
                        msg = Message.obtain();
                        msg.what = 1;
                    } else {// 失败
                        msg = Message.obtain();
                        // If the msg field is missing, getString throws JSONException, and the
                        // catch block below handles it.
                        msg.obj = jObject.getString("msg");
                        msg.what = 0;// 登录失败
                    }
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (final JSONException e) {
            activity.progressBar.setVisibility(android.view.View.GONE);
            MyToast.show(activity, "登录失败", 0);
            e.printStackTrace();
        }
    }
}
