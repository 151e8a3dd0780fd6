/*
 * Drives the login flow on the main thread as a chain of numbered messages sent by LoginActivity's
 * background tasks and auth listeners. Account login runs 1 (fetch user info), then 4 (fetch
 * subscribed services), then 2 (email check), then 6 (finish). Third-party login passes through
 * the auth cases 12 to 15, and ThirdPartyLoginTask sends 10 (fetch services), which leads to 11
 * (finish). All steps share state held in the activity's fields, such as the user fields,
 * launchIntent and progressBar; failures end in message 0 or 3, or in a toast shown by the task.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;

import com.ixtavex.chinaweather.util.MyToast;
import com.ixtavex.chinaweather.util.StringUtil;

import org.json.JSONObject;

/**
 * 登录流程消息处理
 */
final class LoginHandler extends Handler {
    final LoginActivity activity;
    
    LoginHandler(final LoginActivity activity) {
        this.activity = activity;
    }
    
    /**
     * isLogin is set with a synchronous commit, so the flag is on disk before the screen closes.
     */
    private void saveLoginStatus() {
        final SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putBoolean("isLogin", true);
        editor.commit();
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        // obj holds the server's msg text, sent by a login task.
        case 0: // 登录失败,显示服务器返回的信息
            this.activity.progressBar.setVisibility(android.view.View.GONE);
            Toast.makeText(this.activity, (String) msg.obj, 0).show();
            break;
        case 1: // 获取用户信息
            // On success the task reports back with message 4.
            new UserInfoTask(this, this.activity).execute();
            break;
        case 2:
            // 用户邮箱没有通过验证，向该邮箱发送验证邮件
            if (!StringUtil.isEmpty(this.activity.tencUserId) && this.activity.tencToken.equals("false")) {
                new LoginEmailBindTask(this, activity).execute(this.activity.tencUserId);
            } else {
                this.activity.handler.sendEmptyMessage(6);
            }
            break;
        case 3://获取用户服务失败
            this.activity.progressBar.setVisibility(android.view.View.GONE);
            Toast.makeText(this.activity, "登录失败", 0).show();
            break;
        case 4:  //通知获取服务
        	// The task stores the services and then sends 2, or sends 3 on failure.
        	new ServicesCheckTask(this, this.activity).execute();
        	break;
        case 6:/* 邮箱绑定成功,或者邮箱已经验证过了,完成登录操作 */
            this.activity.progressBar.setVisibility(android.view.View.GONE);
            // obj carries "绑定成功" when LoginEmailBindTask sends the message; the empty message sent
            // from case 2 gets the plain success text.
            if (null != msg.obj && msg.obj.equals("绑定成功")) {
                MyToast.show(this.activity, "登录成功,并向您的邮箱发出验证邮件", 0);
            } else {
                MyToast.show(this.activity, "登录成功", 0);
            }
            LoginActivity.sendBroadcastAction(this.activity, "ISLOGIN");
            LoginActivity.setLoggedIn(this.activity);
            saveLoginStatus();
            // save  relative information
            if (null != this.activity.sinaUserName) {
                this.activity.sinaUserName = this.activity.sinaUserName.trim();
            } else {
                this.activity.sinaUserName = "";
            }
            this.activity.sharedPreHelper.saveUserInfo(
                    this.activity.username, 
                    activity.password, 
                    this.activity.sinaUserName, 
                    this.activity.tencUserId
                );
            
            /* 从个人中心跳转过来,登陆成功后需要跳转到个人中心页面 */
            this.activity.sinaToken = this.activity.launchIntent.getStringExtra("GoPCenter");
            this.activity.loginSource = this.activity.launchIntent.getStringExtra("GoServiceAdd");
            final String isFirstLogin = this.activity.launchIntent.getStringExtra("main");
            final String isFromPhotoDetail = this.activity.launchIntent.getStringExtra("fromPhotoDetail");
            // These checks are separate ifs, so more than one can apply; finish only marks the
            // activity to close, and the code after it still runs.
            if(null != isFirstLogin && isFirstLogin.equals("main")){
                this.activity.finish();
            }
            if (null != this.activity.sinaToken && this.activity.sinaToken.equals("GoPCenter")) {// 从个人中心进来
                final Intent intent = new Intent(this.activity, PersonCenterActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (null != this.activity.loginSource && this.activity.loginSource.equals("GoServiceAdd")) {
                // 从服务添加列表界面进来
                final Intent intent = new Intent();
                this.activity.setResult(7, intent);
                this.activity.finish();
            }
            if (null != isFromPhotoDetail && isFromPhotoDetail.equals("fromPhotoDetail")) {
                final Intent intent = new Intent();
                this.activity.setResult(35, intent);
                this.activity.finish();
            }
            break;
        case 10:// 第三方登录成功,获取订阅服务
            // The services task stores the list and then sends 11.
            new ServicesLoginTask(this, this.activity).execute();
            break;
        case 11:// 获取服务成功
            this.activity.progressBar.setVisibility(android.view.View.GONE);
            // Unlike case 6, this path does not save user info or call setLoggedIn, and it opens
            // PersonCenterActivity1 rather than PersonCenterActivity.
            saveLoginStatus();
            LoginActivity.sendBroadcastAction(this.activity, "ISLOGIN");
            
            /* 从个人中心跳转过来,登陆成功后需要跳转到个人中心页面 */
            this.activity.sinaToken = this.activity.launchIntent.getStringExtra("GoPCenter");

            this.activity.loginSource = this.activity.launchIntent.getStringExtra("GoServiceAdd");

            final String isFromPhotoDetail1 = this.activity.launchIntent.getStringExtra("fromPhotoDetail");
            
            if (null != this.activity.sinaToken && this.activity.sinaToken.equals("GoPCenter")) {// 从个人中心进来
                final Intent intent = new Intent(this.activity, PersonCenterActivity1.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (null != this.activity.loginSource && this.activity.loginSource.equals("GoServiceAdd")) {
                // 从服务添加列表界面进来
                final Intent intent = new Intent();
                this.activity.setResult(7, intent);
                this.activity.finish();
            }
            if (null != isFromPhotoDetail1 && isFromPhotoDetail1.equals("fromPhotoDetail")) {
                final Intent intent = new Intent();
                this.activity.setResult(35, intent);
                this.activity.finish();
            }
            // This path always closes the screen at the end, whatever the launch source.
            this.activity.finish();
            break;
        case 12:// 新浪授权成功,获取新浪用户信息
            this.activity.fetchSinaUserInfo();
            break;
        case 13:
            // The argument 2 here and 1 for message 14 match the loginType values that
            // ThirdPartyLoginTask maps to Sina and QQ.
            this.activity.syncTencUserInfo(2);
            break;
        case 14:
            this.activity.syncTencUserInfo(1);
            break;
        case 15:// 腾讯授权完成,获取腾讯用户信息
        	// The Tencent profile is read only when authorization is in place. The nick comes from
        	// the data object and is shown before message 14 continues the flow; if reading or
        	// parsing fails, 14 is not sent.
        	if(ChinaWeatherSNS.isOauthTenc(this.activity)){
	            try {
	            	String tencInfo= ChinaWeatherSNS.getTencUserInfo(this.activity);
	            	final JSONObject tencJson = new JSONObject(tencInfo);
	                final JSONObject dataJson = tencJson.optJSONObject("data");
	               
	                this.activity.tencNick = dataJson.optString("nick");
	                this.activity.tencNameText.setText(this.activity.tencNick);
	                this.activity.handler.sendEmptyMessage(14);
	            } catch (final Exception e) {
	            }
        	}
             
            break;
        default:
            break;
        }
    }
}
