package cn.com.dallanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.WeatherActivity;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.NotificationBarTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** The warnings pushed for the user's place, fetched on the alarm the main screen sets. */
@RunWith(ServerTestRunner.class)
public class WarningPushTest {

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		NotificationBarTest.clearSettings();
		UserIdUtil.saveUserIdAll(app, "88" + (System.nanoTime() % 1000000000L + 1000000000000L));
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.LOCATION_PROPERTY);
		NotificationBarTest.clearSettings();
	}

	@Test
	public void theMainScreensAlarmShowsEachWarningPushedForThePlaceOnce() throws Exception {
		// Guangzhou followed (no warnings there)
		app.getGeoDAO().savePreferCity("101280101", true);
		Config.getInstance().setCurrentCity("101280101");
		ServedWeather.save(app, "101280101");
		Robolectric.buildActivity(WeatherActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval);
		Intent start = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PushService.class.getName(), start.getComponent().getClassName());

		// the user is in Shanghai, where two warnings are in force
		System.setProperty(LocationClient.LOCATION_PROPERTY, "121.47,31.23");
		PushService service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
		// one notification for push messages: the later one replaces the first
		TestServer.idleUntil(() -> pushed() != null && "上海中心气象台发布大风蓝色预警".equals(String.valueOf(pushed().tickerText)));
		assertEquals("1305201005,1305201120", PushUtil.getValidWarning(app));
		View shown = pushed().contentView.apply(app, new FrameLayout(app));
		assertEquals("上海中心气象台11时20分发布大风蓝色预警信号：预计今天下午到夜间沿江沿海地区阵风可达8级。",
				((TextView) shown.findViewById(R.id.title_text)).getText().toString());
		assertEquals(WeatherActivity.class.getName(), shadowOf(pushed().contentIntent).getSavedIntent().getComponent().getClassName());

		// the next round brings nothing already shown
		NotificationBarTest.manager(app).cancelAll();
		new UpdataNotificationThread(service).run();
		Thread.sleep(300);
		assertNull(pushed());

		// what was got counts only until it expires: a message got earlier whose time is up drops out
		PushUtil.saveValidWarning(app, 1305200800, -1000);
		assertEquals("1305201005,1305201120", PushUtil.getValidWarning(app));
	}

	private Notification pushed() {
		return shadowOf(NotificationBarTest.manager(app)).getNotification(1);
	}
}
