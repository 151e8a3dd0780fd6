/*
 * Runs the email binding request during login; LoginHandler starts it when the user has an email
 * that is not yet verified. On status SUCCESS it sends message 6 with obj "绑定成功" to the login
 * activity's handler, which completes the login and says a verification email was sent. Any other
 * status, or bad JSON, hides the progress bar and asks the user to log in again.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cn.com.dallanor.api.BindingEmailAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱,成功后完成登录
 */
final class LoginEmailBindTask extends BindingEmailAsyncTask {
    final LoginHandler loginHandler; 
    
    LoginEmailBindTask(final LoginHandler loginHandler, final Context context) {
        super(context);
        this.loginHandler = loginHandler;
    }
    
    @Override
    protected final void onPostExecute(final String result) {
        // A null result leaves the login unfinished, with the progress bar still showing.
        if (null != result) {
            try {
                final JSONObject sets = new JSONObject(result);
                if (!sets.isNull("status") && sets.getString("status").equals("SUCCESS")) {
                    final Message msg = Message.obtain();
                    // LoginHandler compares obj with this exact string to choose its confirmation
                    // text, so the two strings must stay identical.
                    msg.obj = "绑定成功";
                    msg.what = 6;
                    this.loginHandler.activity.handler.sendMessage(msg);
                } else {
                    // 登录失败
                    this.loginHandler.activity.progressBar.setVisibility(android.view.View.GONE);
                    Toast.makeText(this.loginHandler.activity, "登录失败,请重新登录", 0).show();
                    
                }
            } catch (final JSONException e) {
                this.loginHandler.activity.progressBar.setVisibility(android.view.View.GONE);
                Toast.makeText(this.loginHandler.activity, "登录失败,请重新登录", 0).show();
                e.printStackTrace();
            }
        }
    }
}
