/*
 * The provider for the 4x1 widget. It starts AppWidgetService_4x1 when the widget is enabled, on
 * every broadcast it receives and on each update, and stops the service when the widget is
 * disabled. Updates also start the sync timer service.
 */
package com.ixtavex.chinaweather.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.ixtavex.chinaweather.sync.SyncTimerService;
import com.ixtavex.chinaweather.util.L;

/**
 * 4*1小部件
 */
public class AppWidget_4x1 extends AppWidgetProvider {
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		
	}

	public void onDisabled(Context context) {
		context.stopService(new Intent(context, AppWidgetService_4x1.class));
		L.d("AppWidget_4x1", "onDisabled");
		super.onDisabled(context);
	}

	public void onEnabled(Context context) {
		L.i("AppWidget_4x1", "onEnabled");

		Intent intent = new Intent(context, AppWidgetService_4x1.class);
		context.startService(intent); // 启动service
		L.i("AppWidget_4x1", "onEnabled" + intent);

		super.onEnabled(context);
	}

	public void onReceive(Context context, Intent intent) {
		L.i("AppWidget_4x1", "onReceive");
		// Calling onEnabled here starts the service on every broadcast, so it runs again if it was
		// killed; starting a service that is already running only delivers another start command.
		onEnabled(context); // 这句话，将WidgetService置为启动状态
		super.onReceive(context, intent); //系统默认的处理机制
	}

	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Intent intent = new Intent(context, AppWidgetService_4x1.class);
		context.startService(intent); // 启动WidgetService服务，完成UI更新
		
		// 启动同步服务
		Intent intentSync = new Intent(context, SyncTimerService.class);
		context.startService(intentSync);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	
	
}
