/*
 * First step of the guest service load that ServiceBroadcastReceiver starts when its cache is
 * empty. It replaces activity.services with the parsed reply, then chains a LoadServicesPageTask
 * for code "0". If parsing yields null, it reports failure (message 3).
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.VAS2AsyncTask;

final class LoadServicesTask extends VAS2AsyncTask {

	final ServiceBroadcastReceiver receiver;

	LoadServicesTask(ServiceBroadcastReceiver broadcastReceiver,
			Context context) {
		super(context);
		receiver = broadcastReceiver;
	}
	
	protected void onPostExecute(String statusObject) {
		receiver.activity.services = receiver.activity.app
				.parseServiceList(statusObject);
		if (receiver.activity.services != null) {
			LoadServicesPageTask loadServicesPageTask = new LoadServicesPageTask(this, receiver.activity);
			// "0" is the same code loadServices uses to read public services from customDao.
			loadServicesPageTask.execute("0", null, null, null, null);
		} else {
			receiver.activity.handler
					.sendEmptyMessage(3);
		}
	}
}
