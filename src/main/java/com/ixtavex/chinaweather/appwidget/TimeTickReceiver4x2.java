/*
 * A receiver registered by AppWidgetService_4x2 for the system minute tick; each tick refreshes
 * that service's widget updater, and other actions are only logged.
 */
package com.ixtavex.chinaweather.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtavex.chinaweather.util.L;

final class TimeTickReceiver4x2 extends BroadcastReceiver {
	final AppWidgetService_4x2 service;

	TimeTickReceiver4x2(AppWidgetService_4x2 appwidgetservice) {
		service = appwidgetservice;
	}

	public final void onReceive(Context context, Intent intent) {
		L.d("AppWidgetService_4x2", "监听系统分钟变化广播onReceive");
		String s = intent.getAction();
		if (s.equals("android.intent.action.TIME_TICK"))
			service.widgetUpdater.refresh();
		s.equals("其他事件");
	}
}
