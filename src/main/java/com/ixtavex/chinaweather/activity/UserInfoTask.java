/*
 * Fetches the account's profile after a successful login and copies its fields onto LoginActivity,
 * then sends message 4 to continue with the service fetch. Only a SUCCESS status together with a
 * data object continues the flow. Every other outcome hides the progress bar and shows a failure
 * toast, and a null result does nothing.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.widget.Toast;

import cn.com.dallanor.api.GetUserInfoAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息,成功后通知获取服务
 */
final class UserInfoTask extends GetUserInfoAsyncTask {
    final LoginHandler loginHandler; 
    
    UserInfoTask(final LoginHandler loginHandler, final Context context) {
        super(context);
        this.loginHandler = loginHandler;
    }
    
    @Override
    protected final void onPostExecute(final String result) {
        if (null != result) {
            try {
                final JSONObject sets = new JSONObject(result);
                if (!sets.isNull("status") && sets.getString("status").equals("SUCCESS")) {
                    // 数据获取成功
                    if (!sets.isNull("data")) {
                        // data is read as text and parsed again, so it is accepted either as a
                        // nested object or as a string that holds one.
                        final JSONObject jobject = new JSONObject(sets.getString("data"));
                        
                        // Each field is copied only when it is present and non-null, so an absent
                        // field keeps the activity's earlier value: cellphone goes to sinaUserId,
                        // nickName to sinaUserName and email to tencUserId.
                        if (!jobject.isNull("cellphone")) {
                            this.loginHandler.activity.sinaUserId = jobject.getString("cellphone");
                        }
                        if (!jobject.isNull("nickName")) {
                            this.loginHandler.activity.sinaUserName = jobject.getString("nickName");
                        }
                        if (!jobject.isNull("email")) {
                            // tencUserId holds the email that case 2 of LoginHandler checks before
                            // sending a binding request, and that case 6 later saves with the user
                            // info.
                            this.loginHandler.activity.tencUserId = jobject.getString("email");
                        }
                        
                        this.loginHandler.activity.handler.sendEmptyMessage(4);
                    } else {// 服务器数据未获取成功
                        // 登录失败
                        this.loginHandler.activity.progressBar.setVisibility(android.view.View.GONE);
                        Toast.makeText(this.loginHandler.activity, "登录失败", 0).show();
                    }
                } else {
                    // 登录失败
                    this.loginHandler.activity.progressBar.setVisibility(android.view.View.GONE);
                    Toast.makeText(this.loginHandler.activity, "登录失败", 0).show();
                }
            } catch (final JSONException e) {
                this.loginHandler.activity.progressBar.setVisibility(android.view.View.GONE);
                Toast.makeText(this.loginHandler.activity, "登录失败", 0).show();
                e.printStackTrace();
            }
        }
    }
}
