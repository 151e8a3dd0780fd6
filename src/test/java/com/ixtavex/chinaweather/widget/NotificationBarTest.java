package com.ixtavex.chinaweather.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.NotificationWarningActivity;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.TestServer;

/** The warning notifications NotificationBar posts when a sync brings the followed cities' warnings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBarTest {

	public static final String BEIJING = "101010100";
	public static final String SHANGHAI = "101020100";

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		startedWith(app);
		clearSettings();
	}

	@After
	public void tearDown() {
		clearSettings();
	}

	/** Config is a process-wide singleton as well: the settings these tests change are taken out again. */
	public static void clearSettings() {
		for (String key : new String[] { "Config.CURRENT_CITY", "notificationFlag", "Config.CURRENT_WARNING_RECEIVE_MANNER",
				"Config.CURRENT_WEATHER_RECEIVE_MANNER", "Config.SHOW_ZIFEI_WEB", "Config.DISPLAY_CITY" }) {
			Config.getInstance().deleteItem(key);
		}
	}

	/**
	 * NotificationBar is a process-wide singleton that Application.onCreate makes and joins to the
	 * warning store. Under Robolectric each test has a new Application while statics stay, so the
	 * singleton of an earlier test's Application is made anew for this one, as onCreate does.
	 */
	public static void startedWith(Application app) {
		if (NotificationBar.getInstance(app).app != app) {
			ReflectionHelpers.setStaticField(NotificationBar.class, "notificationBar", null);
			NotificationBar.getInstance(app).registerDateSetObservers();
		}
	}

	/** Beijing (current) and Shanghai followed, their served weather saved through the app's syncer. */
	public static void followAndSync(Application app) {
		app.getGeoDAO().savePreferCity(BEIJING, true);
		app.getGeoDAO().savePreferCity(SHANGHAI, false);
		Config.getInstance().setCurrentCity(BEIJING);
		ServedWeather.save(app, BEIJING);
		ServedWeather.save(app, SHANGHAI);
	}

	public static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static List<Notification> notifications(Context context) {
		return shadowOf(manager(context)).getAllNotifications();
	}

	public static List<String> tickers(Context context) {
		List<String> out = new ArrayList<String>();
		for (Notification n : notifications(context)) {
			out.add(String.valueOf(n.tickerText));
		}
		return out;
	}

	@Test
	public void aSyncPostsOneNotificationPerUnreadWarningThatOpensTheWarningList() {
		followAndSync(app);
		assertEquals(new HashSet<String>(Arrays.asList("北京市发布雷电黄色预警", "上海市发布暴雨蓝色预警", "上海市发布大风蓝色预警")),
				new HashSet<String>(tickers(app)));
		Notification beijing = notifications(app).get(tickers(app).indexOf("北京市发布雷电黄色预警"));
		assertEquals(R.drawable.icon_warning_yj0902, beijing.icon);
		Intent opened = shadowOf(beijing.contentIntent).getSavedIntent();
		assertEquals(NotificationWarningActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("notificationbar", opened.getStringExtra("from"));
	}

	@Test
	public void readWarningsAreNotNotifiedAgainWhenTheirCityGetsANewOne() {
		followAndSync(app);
		// the warning list shows, and so marks read, every warning of the followed cities
		Robolectric.buildActivity(NotificationWarningActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		manager(app).cancelAll();

		List shanghai = app.getWarningDAO().queryInfo(SHANGHAI, new Date());
		WarningInfo fog = new WarningInfo();
		fog.setArea_id(SHANGHAI);
		fog.setWarningID("1305201500");
		fog.setReleaseProv("上海市");
		fog.setReleaseGeo("上海中心气象台");
		fog.setWarningTypeImg("12");
		fog.setWarningTypeTitle("大雾");
		fog.setWarningLevelImg("02");
		fog.setWarningLevelTitle("黄色");
		fog.setValue("大雾");
		fog.setReleaseTime(new Date());
		fog.setTime(new Date());
		shanghai.add(fog);
		app.getWarningDAO().changeInfo(shanghai);

		assertEquals(Arrays.asList("上海市发布大雾黄色预警"), tickers(app));
		assertEquals(2, app.getWarningDAO().queryIsReadInfo(SHANGHAI, "1").size());
	}

	@Test
	public void theSettingsLeaveOutTheCurrentCityOrEveryWarning() {
		Config.getInstance().setNotificationFlag("notificationFlag", "true");
		followAndSync(app);
		assertEquals(new HashSet<String>(Arrays.asList("上海市发布暴雨蓝色预警", "上海市发布大风蓝色预警")),
				new HashSet<String>(tickers(app)));

		manager(app).cancelAll();
		Config.getInstance().setWarningReceive("false");
		app.getWarningDAO().delete(SHANGHAI);
		ServedWeather.save(app, SHANGHAI);
		assertEquals(2, app.getWarningDAO().queryIsReadInfo(SHANGHAI, "0").size());
		assertEquals(0, notifications(app).size());
	}
}
