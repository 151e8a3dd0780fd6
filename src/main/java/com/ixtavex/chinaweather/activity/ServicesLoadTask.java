/*
 * First step of a service load owned directly by the activity. It parses the reply into
 * activity.services and, on success, chains a ServicesPageLoadTask for code "0". Otherwise it
 * sends failure code 3.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;

import cn.com.dallanor.api.VAS2AsyncTask;

final class ServicesLoadTask extends VAS2AsyncTask {

	final MyServiceActivity2 activity;

	ServicesLoadTask(MyServiceActivity2 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void onPostExecute(String statusObjet) {
		activity.services = activity.app.parseServiceList(statusObjet);
		if (activity.services != null) {
			ServicesPageLoadTask servicesPageLoadTask = new ServicesPageLoadTask(this, activity);
			// The page task keeps a reference to this task and reaches the activity through it.
			servicesPageLoadTask.execute("0", null, null, null, null);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}

}
