package com.ixtavex.chinaweather.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtavex.chinaweather.appwidget.AppWidgetService_4x1;
import com.ixtavex.chinaweather.appwidget.AppWidgetService_4x2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTimerTaskReceiverTest {

	@Test
	public void theBroadcastStartsBothWidgetServices() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, SyncTimerTaskReceiver.class));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(AppWidgetService_4x1.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(AppWidgetService_4x2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
