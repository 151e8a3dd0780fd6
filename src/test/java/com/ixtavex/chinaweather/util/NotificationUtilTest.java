package com.ixtavex.chinaweather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.WeatherActivity;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.widget.NotificationBarTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;

/** The sticky notification with the current city's weather. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

	private static final String BEIJING = "101010100";

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		NotificationBarTest.clearSettings();
	}

	@After
	public void tearDown() {
		NotificationBarTest.clearSettings();
	}

	@Test
	public void aSyncShowsTheCurrentCitysWeatherWhenTheSettingIsOn() {
		app.getGeoDAO().savePreferCity(BEIJING, true);
		Config.getInstance().setCurrentCity(BEIJING);
		Config.getInstance().setWeatherReceive("true");
		ServedWeather.save(app, BEIJING);

		Notification n = shadowOf(NotificationBarTest.manager(app)).getNotification(0);
		View shown = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("15℃", text(shown, R.id.noti_widget_tem));
		assertEquals("15℃/", text(shown, R.id.noti_weather_tem_min));
		assertEquals("26℃", text(shown, R.id.noti_weather_tem_max));
		assertEquals("良", text(shown, R.id.noti_weather_climate));
		assertEquals("北京", text(shown, R.id.noti_weather_city_text));
		assertEquals(Notification.FLAG_NO_CLEAR, n.flags);
		assertEquals(WeatherActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		NotificationBarTest.manager(app).cancelAll();
		Config.getInstance().setWeatherReceive("false");
		ServedWeather.save(app, BEIJING);
		assertNull(shadowOf(NotificationBarTest.manager(app)).getNotification(0));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
