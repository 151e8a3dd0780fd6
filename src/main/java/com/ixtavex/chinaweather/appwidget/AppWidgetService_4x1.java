/*
 * A service that keeps the 4x1 home-screen widget current. On creation it builds the widget
 * updater from the factory and registers a receiver for the system minute tick, so the widget
 * refreshes each minute; each start command refreshes it as well.
 */
package com.ixtavex.chinaweather.appwidget;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.ixtavex.chinaweather.appwidget.widget.AbsWidget;
import com.ixtavex.chinaweather.appwidget.widget.WidgetFactory;
import com.ixtavex.chinaweather.appwidget.widget.WidgetType;
import com.ixtavex.chinaweather.util.L;

import java.util.Timer;

// 4*1小部件
public class AppWidgetService_4x1 extends Service {

	public final void restartService() { // 重启服务
		startService(new Intent(this, getClass()));
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The handler and updater are built before the receiver is registered, because each tick
	 * refreshes through widgetUpdater.
	 */
	public void onCreate() {
		L.i("AppWidgetService_4x1", "onCreate");
		handler = new RestartHandler4x1(this);
		widgetUpdater = WidgetFactory.create(this, WidgetType.APPWIDGET1_4X1);

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.TIME_TICK"); // 监听系统时间广播
		timeTickReceiver = new TimeTickReceiver4x1(this);
		registerReceiver(timeTickReceiver, intentfilter); // 注册广播接收者监听时间广播
		super.onCreate();
	}

	public void onDestroy() {
		L.i("AppWidgetService_4x1", "onDestroy");
		if (null != timer) {
			timer.cancel();
			if (!restarting) {
				// Message 0 reaches RestartHandler4x1 after 10,000 ms, and the handler then calls
				// restartService.
				handler.sendEmptyMessageDelayed(0, 10000L); // 发布handle重启类
			} else {
				widgetUpdater.release();
				unregisterReceiver(timeTickReceiver);
			}
		}
		unregisterReceiver(timeTickReceiver);
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int i, int j) {
		L.i("AppWidgetService_4x1", "onStart" + intent);
		// Each start, including those sent by the widget provider, redraws the widget.
		widgetUpdater.refresh();
		return super.onStartCommand(intent, i, j);
	}

	private Timer timer;
	boolean restarting;
	AbsWidget widgetUpdater;

	private Handler handler;
	private TimeTickReceiver4x1 timeTickReceiver;

}
