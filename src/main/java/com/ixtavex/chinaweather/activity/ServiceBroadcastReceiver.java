/*
 * Reacts to broadcast actions on the service screen by reloading or refreshing activity.services.
 * "ISLOGIN" reads the logged-in services from loginedDao, and "NOTIFY_UPDATE" fetches them from
 * the server. Both "NOLOGIN" variants load guest services from cache or network, and the two
 * update actions only refresh the adapter. The results reach MyServiceHandler as message codes 2,
 * 3 or 4.
 */
package com.ixtavex.chinaweather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixtavex.chinaweather.util.Config;

import java.util.List;

final class ServiceBroadcastReceiver extends BroadcastReceiver {

	final MyServiceActivity2 activity;

	ServiceBroadcastReceiver(MyServiceActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Combines the cached services for the current province with the public ones stored under code
	 * "0". If both are empty, a LoadServicesTask fetches the province list, then the "0" page,
	 * before code 2 is sent.
	 */
	private void loadServices() {
		String cityCode = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
		activity.services = activity.customDao.getDatas(cityCode);
		List publicService = activity.customDao.getDatas("0");
		activity.services.addAll(publicService);
		/**
		 * 判断数据是否存在
		 */
		if (activity.services == null || activity.services.size() == 0) {
			LoadServicesTask loadServicesTask = new LoadServicesTask(this, activity);
			loadServicesTask.execute(cityCode, null, null, null, null);
		} else {
			// Cached data is shown at once without any network call.
			activity.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each action is tested with its own if, so every branch that matches runs.
		if (intent.getAction().equals("ISLOGIN")) {
			activity.loadingView.setVisibility(View.VISIBLE);
			// The logged-in list comes from loginedDao, which SubscribedServicesTask fills. The
			// list is also copied into subscribedDao before being shown.
			activity.services = activity.loginedDao.getLoginedServices();
			if (activity.services != null) {
				activity.subscribedDao.insertAll(activity.services);
				Message message = Message.obtain();
				message.what = 4;
				message.obj = activity.services;
				activity.handler.sendMessage(message);
			} else {
				activity.handler
						.sendEmptyMessage(3);
			}

		}
		if (intent.getAction().equals("NOTIFY_UPDATE")) {
			activity.loadingView.setVisibility(View.VISIBLE);
			// The loading view is shown before the fetch starts. MyServiceHandler hides it when
			// code 3 or 4 arrives.
			SubscribedServicesTask loadSubscribedServicesTask = new SubscribedServicesTask(this, activity);
			loadSubscribedServicesTask.execute();
		}
		if (intent.getAction().equals("NOLOGIN")) {
			loadServices();
		}
		if (intent.getAction().equals("UPDATEACTION")) {
			activity.refreshAdapter();
		}
		if (intent.getAction().equals("CITY_UPDATEACTION")) {
			activity.refreshAdapter();
		}
		if (intent.getAction().equals("NOLOGIN1")) {
			loadServices();
		}

	}

}
