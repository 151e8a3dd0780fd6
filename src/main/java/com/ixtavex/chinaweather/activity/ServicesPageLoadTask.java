/*
 * Second step after ServicesLoadTask. It appends the services parsed from the "0" page to
 * activity.services, caches the combined list in customDao, and sends code 2 to display it. On a
 * parse failure it sends code 3 instead.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.VAS2AsyncTask;

import java.util.List;

final class ServicesPageLoadTask extends VAS2AsyncTask {

	final ServicesLoadTask task;

	ServicesPageLoadTask(ServicesLoadTask vsaTask, Context context) {
		super(context);
		task = vsaTask;
	}

	protected void onPostExecute(String statusObjet) {
		List service = task.activity.app.parseServiceList(statusObjet);
		if (service != null) {
			// addAll relies on the first step having set a non-null list, which ServicesLoadTask
			// checks before it starts this task.
			task.activity.services.addAll(service);
			task.activity.customDao.InsertAll(task.activity.services);
			task.activity.handler.sendEmptyMessage(2);
		} else {
			task.activity.handler.sendEmptyMessage(3);
		}
	}

}
