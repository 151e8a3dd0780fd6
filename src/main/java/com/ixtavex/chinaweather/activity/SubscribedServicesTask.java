/*
 * Fetches the user's subscribed services from the server for the "NOTIFY_UPDATE" broadcast. It
 * parses the reply, caches the list in both the subscribed and logged-in DAOs, and hands it to the
 * handler as code 4.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.os.Message;

import cn.com.dallanor.api.SubscribedVAS2AsyncTask;

final class SubscribedServicesTask extends SubscribedVAS2AsyncTask {

	final ServiceBroadcastReceiver receiver;

	SubscribedServicesTask(ServiceBroadcastReceiver broadcastReceiver,
			Context context) {
		super(context);
		receiver = broadcastReceiver;
	}

	protected void onPostExecute(String statusObject) {
		receiver.activity.services = receiver.activity.app
				.parseServiceList(statusObject);
		if (receiver.activity.services != null) {
			receiver.activity.subscribedDao
					.insertAll(receiver.activity.services);
			// The list is also stored in loginedDao, which the receiver's "ISLOGIN" branch reads,
			// so a later login can show it without a network call.
			receiver.activity.loginedDao
					.InsertLoginedServices(receiver.activity.services);
			Message message = Message.obtain();
			message.what = 4;
			message.obj = receiver.activity.services;
			receiver.activity.handler.sendMessage(message);
		} else {
			// Code 3 shows the network-failure toast and hides the loading view.
			receiver.activity.handler
					.sendEmptyMessage(3);
		}
	}
}
