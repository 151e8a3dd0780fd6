/*
 * Fetches the subscribed service list for a third-party login. The parsed list is stored through
 * both DAOs, and message 11 finishes the login. On a null list the task hides the progress bar and
 * shows a failure toast itself, sending no message, so the screen stays open.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.widget.Toast;

import cn.com.dallanor.api.SubscribedVAS2AsyncTask;

import com.ixtavex.chinaweather.Application;

/**
 *  获取订阅服务列表并存入本地数据库
 */
final class ServicesLoginTask extends SubscribedVAS2AsyncTask {
    final LoginHandler loginHandler; 
    
    ServicesLoginTask(final LoginHandler loginHandler, final Context context) {
        super(context);
        this.loginHandler = loginHandler;
    }
    @Override
    protected final void onPostExecute(final String result) {
        // subscribedList is overwritten with the parse result, even when that result is null.
        this.loginHandler.activity.subscribedList = Application.parseServiceList(result);
        if (null != this.loginHandler.activity.subscribedList) {
            this.loginHandler.activity.subscribedServiceDao.insertAll(this.loginHandler.activity.subscribedList);
            this.loginHandler.activity.loginedServiceItemDao.InsertLoginedServices(this.loginHandler.activity.subscribedList);
            this.loginHandler.activity.handler.sendEmptyMessage(11);
        } else {
            // 登录失败
            this.loginHandler.activity.progressBar.setVisibility(android.view.View.GONE);
            Toast.makeText(this.loginHandler.activity, "登录失败", 0).show();
        }
    }
}
