/*
 * Registers notification listeners with ListenerManager and schedules PushService to start again
 * and again through AlarmManager.
 */
package cn.com.dallanor.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.com.dallanor.util.ListenerManager;
import cn.com.dallanor.util.PushService;

public class PushNotification {
	/**
	 * Fifteen minutes between alarm firings.
	 */
	private static final long interval_warning = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

	public static void registerReceiver(NotificationListener listener) {
		ListenerManager.registerReceiver(listener);
	}
	
	public static void startPushService(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent ii = new Intent(context, PushService.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so calling
		// startPushService again replaces the earlier repeating alarm instead of adding a second
		// one.
		PendingIntent pi = PendingIntent.getService(context, 0, ii, PendingIntent.FLAG_UPDATE_CURRENT);
		// ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; the first start comes
		// about one second after this call.
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, interval_warning, pi);
	}
}
