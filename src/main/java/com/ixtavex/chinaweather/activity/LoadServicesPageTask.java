/*
 * Second step of the guest service load started by LoadServicesTask. It fetches the page with code
 * "0", appends those services to the list already parsed, caches the whole list, and tells the
 * handler to show it.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.VAS2AsyncTask;

import java.util.List;

final class LoadServicesPageTask extends VAS2AsyncTask {

	final LoadServicesTask task;

	LoadServicesPageTask(LoadServicesTask loadServicesTask, Context context) {
		super(context);
		task = loadServicesTask;
	}

	protected void onPostExecute(String statusObject) {
		// The activity is reached through the outer task and its receiver, so this step reads the
		// same activity.services list the first step filled.
		List service = task.receiver.activity.app
				.parseServiceList(statusObject);
		if (service != null) {
			task.receiver.activity.services.addAll(service);
			// The combined list is cached in customDao, so a later loadServices can read it
			// without the network.
			task.receiver.activity.customDao
					.InsertAll(task.receiver.activity.services);
			task.receiver.activity.handler
					.sendEmptyMessage(2);
		} else {
			// Message 3 shows the network-failure toast. The services from the first step stay in
			// activity.services but are not displayed.
			task.receiver.activity.handler
					.sendEmptyMessage(3);
		}
	}

}
