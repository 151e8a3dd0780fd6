/*
 * A handler that restarts AppWidgetService_4x2 when it receives message 0; other messages are
 * ignored.
 */
package com.ixtavex.chinaweather.appwidget;

import android.os.Handler;
import android.os.Message;

final class RestartHandler4x2 extends Handler {
	final AppWidgetService_4x2 service;

	RestartHandler4x2(AppWidgetService_4x2 appwidgetservice) {
		service = appwidgetservice;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0: // '\0'
			service.restartService();
			break;
		}
	}
}
