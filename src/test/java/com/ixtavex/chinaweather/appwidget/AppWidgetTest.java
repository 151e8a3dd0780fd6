package com.ixtavex.chinaweather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.Parcel;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RemoteViews;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.SplashActivity;
import com.ixtavex.chinaweather.activity.WidgetConfigActivity;
import com.ixtavex.chinaweather.appwidget.widget.AbsWidget;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.sync.SyncTimerService;
import com.ixtavex.chinaweather.util.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.TestServer;

/**
 * The 4x1 and 4x2 home-screen widgets, added to Robolectric's widget host, drawn by their services
 * from what the replacement server serves for the city (saved through WeatherSyncer).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AppWidgetTest.Host.class)
public class AppWidgetTest {

	private static final String BEIJING = "101010100";
	private static final String SHANGHAI = "101020100";

	/** The host: Robolectric's shadow, which also gives a provider's views to all its widgets, as the system does. */
	@Implements(AppWidgetManager.class)
	public static class Host extends ShadowAppWidgetManager {
		static RemoteViews sent;
		static int updates;

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			sent = views;
			updates++;
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private Application app;
	private AppWidgetManager manager;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
		// each test is a fresh process: the config (with the last test's widgets observing it) and the
		// widgets' DAOs are kept in statics
		Config.getInstance().close();
		ReflectionHelpers.setStaticField(Config.class, "mInstance", null);
		Config.init(app);
		AbsWidget.geoDao = null;
		AbsWidget.liveDao = null;
		AbsWidget.weatherDao = null;
		AbsWidget.config = null;
		Host.sent = null;
		Host.updates = 0;
	}

	@Test
	public void the4x1WidgetShowsClockCityAndWeatherAndIsRedrawnOnTheMinuteAndOnChanges() {
		follow(BEIJING, true);
		SimpleDateFormat clock = new SimpleDateFormat("HH:mm MM/dd");
		String before = clock.format(new Date());
		View widget = add(AppWidget_4x1.class, R.layout.widget_4x1, AppWidgetService_4x1.class);
		Calendar now = Calendar.getInstance();

		String shown = image(widget, R.id.widget_hour_tens) + image(widget, R.id.widget_hour_ones) + ":"
				+ image(widget, R.id.widget_minute_tens) + image(widget, R.id.widget_minute_ones) + " "
				+ text(widget, R.id.widget_clock_date);
		assertTrue(shown, shown.replace("w_", "").equals(before) || shown.replace("w_", "").equals(clock.format(now.getTime())));
		assertEquals("(" + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1) + ")",
				text(widget, R.id.widget_clock_day));
		assertEquals("北京", text(widget, R.id.widget_location_label));
		assertEquals("26℃/15℃ | 晴 | 南风3级 | 湿度45%", text(widget, R.id.widget_message_label));
		assertEquals("15", text(widget, R.id.widget_temperature_text));
		assertEquals("℃", text(widget, R.id.widget_temperature_unit));
		assertEquals("icon_weather_day_00", image(widget, R.id.widget_weather_image));
		// the alarm and refresh controls that take taps show, each in its own colour
		assertEquals("action_alarm", image(widget, R.id.widget_clock_alarm));
		assertEquals("action_refresh", image(widget, R.id.widget_weather_refresh));

		int updates = Host.updates;
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(updates + 1, Host.updates);

		// live data observed from 18:00 on: the night icon
		LiveInfo live = app.getLiveDAO().loadInfo(BEIJING);
		live.setForcastTime("201305201800");
		app.getLiveDAO().changeInfo(live);
		assertEquals("icon_weather_night_00", image(widget, R.id.widget_weather_image));

		Config.getInstance().setTemperatureUnit("f");
		assertEquals("79℉/59℉ | 晴 | 南风3级 | 湿度45%", text(widget, R.id.widget_message_label));
		assertEquals("59", text(widget, R.id.widget_temperature_text));
		assertEquals("℉", text(widget, R.id.widget_temperature_unit));

		follow(SHANGHAI, false);
		Config.getInstance().setCurrentCity(SHANGHAI);
		assertEquals("上海", text(widget, R.id.widget_location_label));
	}

	@Test
	public void the4x2WidgetShowsNoCityThenNoDataThenTheWeather() {
		View widget = add(AppWidget_4x2.class, R.layout.widget_4x2, AppWidgetService_4x2.class);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_noCity_layout).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.widget_weather_layout).getVisibility());
		assertEquals("点击添加城市", text(widget, R.id.widget_noCity_message_label));
		assertEquals("addcity_small_icon", image(widget, R.id.widget_noCity_image));

		// a city is followed and made current; its weather has not come yet
		app.getGeoDAO().savePreferCity(SHANGHAI, true);
		Config.getInstance().setCurrentCity(SHANGHAI);
		assertEquals("上海", text(widget, R.id.widget_location_label));
		assertEquals("网络连接失败,暂无数据.", text(widget, R.id.widget_message_label));
		assertEquals("default_small_icon", image(widget, R.id.widget_weather_image));

		ServedWeather.save(app, SHANGHAI);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_weather_layout).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.widget_noCity_layout).getVisibility());
		assertEquals("阴 | 南风3级 | 湿度80%", text(widget, R.id.widget_message_label));
		assertEquals("icon_weather_day_02", image(widget, R.id.widget_weather_image));
	}

	@Test
	public void widgetTapsOpenTheAppTheDateAndAlarmSettingsAndRefresh() {
		follow(BEIJING, true);
		View widget = add(AppWidget_4x1.class, R.layout.widget_4x1, AppWidgetService_4x1.class);

		for (int id : new int[] { R.id.widget_weather_image, R.id.widget_location_label, R.id.widget_temperature_text,
				R.id.widget_noCity_image }) {
			widget.findViewById(id).performClick();
			assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		for (int id : new int[] { R.id.widget_clock_hour_layout, R.id.widget_clock_minute_layout }) {
			widget.findViewById(id).performClick();
			assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		}
		widget.findViewById(R.id.widget_clock_alarm).performClick();
		assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(app).getNextStartedActivity().getAction());

		// refresh: the widget's provider gets the broadcast and starts the service, which redraws
		widget.findViewById(R.id.widget_weather_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(AppWidgetService_4x1.class.getName()), startedServices());
	}

	@Test
	public void theStyleInUseOnTheWidgetSettingsPageIsTheOneDrawn() throws Exception {
		follow(BEIJING, true);
		add(AppWidget_4x1.class, R.layout.widget_4x1, AppWidgetService_4x1.class);
		int drawn = Host.sent.getLayoutId();

		WidgetConfigActivity page = Robolectric.buildActivity(WidgetConfigActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.widgetList);
		View style = list.getAdapter().getView(0, null, list);
		assertEquals("使用中", text(style, R.id.widget_select));
		int preview = shadowOf(((ImageView) style.findViewById(R.id.widget_preview)).getDrawable()).getCreatedFromResId();

		// the widget's provider shows that preview and draws the layout the service sends
		XmlResourceParser xml = providerXml(AppWidget_4x1.class);
		assertEquals(preview, xml.getAttributeResourceValue(ANDROID, "previewImage", 0));
		assertEquals(drawn, xml.getAttributeResourceValue(ANDROID, "initialLayout", 0));
	}

	@Test
	public void theManifestDeclaresBothProvidersWithTheirXmlAndServices() throws Exception {
		PackageManager pm = app.getPackageManager();
		List<String> receivers = new ArrayList<String>();
		for (android.content.pm.ResolveInfo r : pm.queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0)) {
			receivers.add(r.activityInfo.name);
		}
		assertTrue(receivers.toString(), receivers.containsAll(Arrays.asList(AppWidget_4x1.class.getName(), AppWidget_4x2.class.getName())));

		XmlResourceParser xml = providerXml(AppWidget_4x1.class);
		assertEquals(R.layout.widget_4x1, xml.getAttributeResourceValue(ANDROID, "initialLayout", 0));
		assertEquals("294.0dip 72.0dip", xml.getAttributeValue(ANDROID, "minWidth") + " " + xml.getAttributeValue(ANDROID, "minHeight"));
		xml = providerXml(AppWidget_4x2.class);
		assertEquals(R.layout.widget_4x2, xml.getAttributeResourceValue(ANDROID, "initialLayout", 0));
		assertEquals("294.0dip 146.0dip", xml.getAttributeValue(ANDROID, "minWidth") + " " + xml.getAttributeValue(ANDROID, "minHeight"));

		for (Class<?> service : new Class<?>[] { AppWidgetService_4x1.class, AppWidgetService_4x2.class, SyncTimerService.class }) {
			pm.getServiceInfo(new ComponentName(app, service), 0);
		}
	}

	@Test
	public void the4x1WidgetLeavesItsNoCityStateOnceACityIsAdded() {
		View widget = add(AppWidget_4x1.class, R.layout.widget_4x1, AppWidgetService_4x1.class);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_noCity_layout).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.widget_weather_layout).getVisibility());
		assertEquals("请点击左侧按钮,添加城市.", text(widget, R.id.widget_message_label));
		assertEquals("addcity_small_icon", image(widget, R.id.widget_weather_image));
		assertTrue(shown(widget.findViewById(R.id.widget_message_label)) && shown(widget.findViewById(R.id.widget_weather_image)));

		follow(BEIJING, true);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_weather_layout).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.widget_noCity_layout).getVisibility());
		assertEquals("15", text(widget, R.id.widget_temperature_text));
	}

	@Test
	public void aRedrawReplacesTheViewsRatherThanAddingToThem() {
		follow(BEIJING, true);
		View widget = add(AppWidget_4x1.class, R.layout.widget_4x1, AppWidgetService_4x1.class);
		int size = size(Host.sent);
		for (int k = 0; k < 3; k++) {
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(size, size(Host.sent));

		// so a host that builds the widget anew from the last views still shows the city and weather
		shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		widget = shadowOf(manager).getViewFor(manager.getAppWidgetIds(new ComponentName(app, AppWidget_4x1.class))[0]);
		assertEquals("北京", text(widget, R.id.widget_location_label));
		assertEquals("15", text(widget, R.id.widget_temperature_text));
	}

	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	/** Follows a city and saves the weather served for it, today's forecast dated today. */
	private void follow(String areaId, boolean current) {
		app.getGeoDAO().savePreferCity(areaId, current);
		if (current) {
			Config.getInstance().setCurrentCity(areaId);
		}
		ServedWeather.save(app, areaId);
		WeatherInfo today = (WeatherInfo) app.getWeatherDAO().getInfoList(areaId).get(0);
		today.setArea_id(areaId);
		today.setTime(new Date());
		app.getWeatherDAO().changeInfo(Arrays.asList(today));
	}

	/** Adds the widget to the home screen and runs the services its provider started; returns the widget's view. */
	private View add(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout,
			Class<? extends android.app.Service> service) {
		int id = shadowOf(manager).createWidget(provider, layout);
		List<String> started = startedServices();
		assertTrue(started.toString(), started.contains(service.getName()) && started.contains(SyncTimerService.class.getName()));
		Robolectric.buildService(service, new Intent(app, service)).create().startCommand(0, 1);
		return shadowOf(manager).getViewFor(id);
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (!names.contains(i.getComponent().getClassName())) {
				names.add(i.getComponent().getClassName());
			}
		}
		return names;
	}

	private XmlResourceParser providerXml(Class<?> provider) throws Exception {
		int xml = app.getPackageManager().getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA)
				.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		XmlResourceParser parser = app.getResources().getXml(xml);
		while (parser.next() != XmlResourceParser.START_TAG) {
		}
		assertEquals("appwidget-provider", parser.getName());
		return parser;
	}

	private static int size(RemoteViews views) {
		Parcel p = Parcel.obtain();
		views.writeToParcel(p, 0);
		int size = p.dataSize();
		p.recycle();
		return size;
	}

	private static boolean shown(View view) {
		for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
			if (view.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String image(View root, int id) {
		return app.getResources().getResourceEntryName(
				shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId());
	}
}
