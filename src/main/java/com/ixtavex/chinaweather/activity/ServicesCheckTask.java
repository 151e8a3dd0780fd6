/*
 * Fetches the subscribed service list during account login. A list parsed from the reply is stored
 * through both DAOs on the activity, and then message 2 moves on to the email check. A null list
 * sends message 3, which hides the progress bar and reports failure.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.SubscribedVAS2AsyncTask;

import com.ixtavex.chinaweather.Application;

/**
 * 获取订阅服务列表并存入本地数据库,成功后继续完成登录
 */
final class ServicesCheckTask extends SubscribedVAS2AsyncTask {
    final LoginHandler loginHandler; 
    
    ServicesCheckTask(final LoginHandler loginHandler, final Context context) {
        super(context);
        this.loginHandler = loginHandler;
    }
    @Override
    protected final void onPostExecute(final String result) {
        // The parse result replaces subscribedList on the activity even when it is null.
        this.loginHandler.activity.subscribedList = Application.parseServiceList(result);
        if (null != this.loginHandler.activity.subscribedList) {
            this.loginHandler.activity.subscribedServiceDao.insertAll(this.loginHandler.activity.subscribedList);
            this.loginHandler.activity.loginedServiceItemDao.InsertLoginedServices(this.loginHandler.activity.subscribedList);
            this.loginHandler.activity.handler.sendEmptyMessage(2);
        } else {
            // 登录失败
            this.loginHandler.activity.handler.sendEmptyMessage(3);
        }
    }
}
