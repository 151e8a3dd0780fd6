package com.ixtavex.chinaweather.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtavex.chinaweather.appwidget.AppWidgetService_4x1;
import com.ixtavex.chinaweather.appwidget.AppWidgetService_4x2;

/**
 * On any broadcast, both the 4x1 and the 4x2 widget services are started so they can refresh.
 */
public class SyncTimerTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context,AppWidgetService_4x1.class);
        context.startService(service);
        Intent service2 = new Intent(context,AppWidgetService_4x2.class);
        context.startService(service2);
    }
}
