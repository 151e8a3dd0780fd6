/*
 * Receives pushed messages through NotificationListener and hands each non-null one to a new
 * NotificationUtil, to add as notification info for WeatherActivity; null messages are ignored.
 */
package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.NotificationListener;

import com.ixtavex.chinaweather.util.NotificationUtil;

final class NotificationMessageListener implements NotificationListener {
	
	final WeatherActivity activity;

	NotificationMessageListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void processMessage(String msg) {
		if (msg != null) {
			NotificationUtil nu = new NotificationUtil(
					activity.app);
			nu.addNotificationInof(activity, msg);
		}
	}
}
