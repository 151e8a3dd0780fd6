package com.ixtavex.chinaweather.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.SplashActivity;
import com.ixtavex.chinaweather.activity.WeatherActivity;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;

/** WidgetService, which an outside launcher starts to open the app at one of the followed cities. */
@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {

	@Test
	public void theServiceOpensTheWeatherScreenAtTheCityOrTheSplashOnTheFirstStart() {
		TestServer.start();
		Application app = (Application) RuntimeEnvironment.getApplication();
		app.getGeoDAO().savePreferCity("101010100", true);
		app.getGeoDAO().savePreferCity("101020100", false);
		Config.getInstance().setCurrentCity("101010100");
		ServedWeather.save(app, "101010100");
		ServedWeather.save(app, "101020100");
		Intent open = new Intent().putExtra("ACTION", "SKIP_CURRENT_CITY").putExtra("CITY_ID", "101020100");

		// before the first start has been through the splash flow
		Robolectric.buildService(WidgetService.class, open).create().startCommand(0, 1);
		assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		app.getSharedPreferences("config", 0).edit().putBoolean("isWidgetFirstStart", false).commit();
		Robolectric.buildService(WidgetService.class, open).create().startCommand(0, 1);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), next.getComponent().getClassName());
		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, next).setup().get();
		// onCreate refreshes the page shown; the licence check refuses the live fetch
		TestServer.idleUntil(() -> weather.findViewById(R.id.refreshBar).getVisibility() == android.view.View.GONE);
		assertEquals("上海", ((TextView) weather.findViewById(R.id.titleText)).getText().toString());
	}
}
