package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.dallanor.api.MetaData;

import com.baidu.location.LocationClient;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.diagram.TDiagramView;
import com.ixtavex.chinaweather.widget.diagram.TemperAbsDiagramBitmap;
import com.ixtavex.chinaweather.widget.diagram.YDiagramView;
import com.ixtavex.chinaweather.widget.diagram.YearAbsDiagramBitmap;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.TestServer;

/**
 * The main screen, started as the splash flow leaves it: Beijing (current) and Shanghai followed,
 * Beijing's province service chosen, and what the replacement server serves for both cities saved
 * in weather.db through WeatherSyncer.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

	private static final String BEIJING = "101010100";
	private static final String SHANGHAI = "101020100";

	private Application app;

	@Before
	public void setUp() {
		app = freshApplication();
	}

	/** The replacement server started and this process's Application given a MetaData of its own. */
	static Application freshApplication() {
		TestServer.start();
		Application app = (Application) RuntimeEnvironment.getApplication();
		// MetaData keeps the first Application it saw in a static; each test is a fresh process
		ReflectionHelpers.setStaticField(MetaData.class, "instance", null);
		ReflectionHelpers.setStaticField(MetaData.class, "context", null);
		app.metaData = MetaData.getInstance(app);
		return app;
	}

	/** What the splash flow leaves: followed cities, the province chosen, their weather saved. */
	private WeatherActivity start() {
		return start(app, "10101", BEIJING, SHANGHAI);
	}

	/** As above for the given province and cities, the first of them the current one. */
	static WeatherActivity start(Application app, String provinceCode, String... cities) {
		for (String city : cities) {
			app.getGeoDAO().savePreferCity(city, city == cities[0]);
		}
		Config.getInstance().setItem("Config.CURRENT_PROVINCE", provinceCode);
		final TestServer.Box<Integer> province = new TestServer.Box<Integer>();
		app.loadCurrentProvince(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				province.put(msg.what);
			}
		});
		assertEquals(1, (int) province.take());
		for (String city : cities) {
			ServedWeather.save(app, city);
		}
		return launch();
	}

	private static WeatherActivity launch() {
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		// onCreate refreshes the current page; the licence check refuses the live fetch
		TestServer.idleUntil(() -> a.refreshLayout.getVisibility() == View.GONE);
		return a;
	}

	@Test
	public void cityPagesShowEachCitysWeatherAndWrapRound() {
		WeatherActivity a = start();
		ViewPager pager = a.viewPager;
		// leading placeholder, Beijing, Shanghai, trailing placeholder
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("北京", a.titleView.getText().toString());
		View beijing = a.views.get(1);
		List<String> shown = texts(beijing);
		for (String s : new String[] { "15", "晴", "相对湿度：45%", "南风  3级", "26℃~15℃", "日升05:10,日落19:20",
				"5/21  星期二", "27℃/16℃", "多云", "5/22  星期三", "多云转阴", "74", "良", "尾号限行:1和6",
				"北京市北京市气象台气象台发布雷电黄色预警", "北京服务" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		assertEquals(R.drawable.icon_dan_ludeng,
				shadowOf(((android.widget.ImageView) beijing.findViewById(R.id.kq_icon)).getDrawable())
						.getCreatedFromResId());
		int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
		assertEquals(hour >= 18 || hour <= 6 ? R.drawable.bg_fine_night : R.drawable.bg_fine,
				shadowOf(a.rootLayout.getBackground()).getCreatedFromResId());
		assertFalse(texts(a.views.get(2)).contains("尾号限行:1和6"));

		// swiping left from Beijing settles on the leading placeholder, which wraps to Shanghai
		pager.setCurrentItem(0, false);
		a.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("上海", a.titleView.getText().toString());
		assertTrue(((RadioButton) a.findViewById(R.id.m1)).isChecked());
		assertEquals(2, a.pointerView.getCount());
		assertEquals(1, a.pointerView.getposition());
		assertEquals(R.drawable.bg_overcast, shadowOf(a.rootLayout.getBackground()).getCreatedFromResId());
		// and right from Shanghai onto the trailing one wraps to Beijing
		pager.setCurrentItem(3, false);
		a.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("北京", a.titleView.getText().toString());
	}

	@Test
	public void inFahrenheitTodaysRangeShowsTheSignTheForecastRowsShow() {
		Config.getInstance().setTemperatureUnit("f");
		List<String> shown = texts(start().views.get(1));
		// Config outlives the test
		Config.getInstance().setTemperatureUnit("c");
		assertTrue(shown.toString(), shown.contains("79℉~59℉") && shown.contains("81℉/61℉"));
	}

	@Test
	public void refreshSyncsThePagesCityAndShowsTheCodesMessageWhenTheFetchIsRefused() {
		WeatherActivity a = start();
		a.viewPager.setCurrentItem(2, false);
		ShadowToast.reset();
		a.findViewById(R.id.refreshButton).performClick();
		assertEquals(View.VISIBLE, a.refreshLayout.getVisibility());
		assertTrue(a.refreshing);
		assertEquals(SHANGHAI, app.getServiceManager().cityState.area);
		TestServer.idleUntil(() -> a.refreshLayout.getVisibility() == View.GONE);
		assertFalse(a.refreshing);
		assertEquals("更新失败,请检查网络", ShadowToast.getTextOfLatestToast());
		// the page keeps what weather.db holds
		assertTrue(texts(a.views.get(2)).contains("阴"));
	}

	@Test
	public void sideMenuEntriesOpenTheirScreens() {
		WeatherActivity a = start();
		a.findViewById(R.id.tabbarButton).performClick();
		assertTrue(a.workSpace.isShowQuickView());
		assertEquals("北京服务", ((TextView) a.findViewById(R.id.quickview_set_07_txt2)).getText().toString());
		Object[][] entries = { { R.id.quickview_set_02, DispatchURIActivity.class, "天气预警", "http://portal.example/list.html" },
				{ R.id.quickview_set_03, DispatchURIActivity.class, "天气资讯", "http://news.example/index.html" },
				{ R.id.quickview_set_04, DispatchURIActivity.class, "天气视频", "http://video.example/" },
				{ R.id.quickview_set_05, DispatchURIActivity.class, "气象门户", "http://portal.example/" },
				{ R.id.quickview_set_06, BaseConfigActivity.class, null, null },
				{ R.id.quickview_set_07, CityServiceActivity1.class, null, null },
				{ R.id.quickview_name, LoginActivity.class, null, null } };
		for (Object[] e : entries) {
			a.workSpace.showQuickView();
			a.findViewById((Integer) e[0]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
			assertEquals(e[2], next.getStringExtra("title"));
			if (e[3] != null) {
				assertTrue(next.getDataString(), next.getDataString().startsWith((String) e[3]));
			}
		}
		// "refresh" brings the home page back from a tab
		((RadioButton) a.findViewById(R.id.m4)).setChecked(true);
		a.findViewById(R.id.quickview_set_01).performClick();
		assertTrue(((RadioButton) a.findViewById(R.id.m1)).isChecked());
		assertEquals(View.GONE, a.detailFrame.getVisibility());
		assertEquals(View.VISIBLE, a.listFrame.getVisibility());
	}

	@Test
	public void tabsShowTheCitysFineForecastTrendsIndicesAndClimate() {
		new HistoryWeatherSyncer(app).fetchHistory(BEIJING);
		TestServer.idleUntil(() -> app.getHistoryWeatherDAO().getWeatherAnalysis(BEIJING) != null);
		WeatherActivity a = start();

		((RadioButton) a.findViewById(R.id.m2)).setChecked(true);
		assertEquals("北京精细预报", a.titleView.getText().toString());
		assertEquals(View.VISIBLE, a.detailFrame.getVisibility());
		ListView fine = (ListView) a.findViewById(R.id.listview_fine_info);
		assertTrue(fine.getAdapter().getCount() > 0);
		assertTrue(texts(fine.getAdapter().getView(0, null, fine)).contains("20日00:00-03:00"));

		((RadioButton) a.findViewById(R.id.m3)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京天气趋势", a.titleView.getText().toString());
		assertEquals(5, ((ViewPager) a.findViewById(R.id.city_viewPager)).getAdapter().getCount());
		// the 24-hour temperature chart holds the live series from weather.db
		List<Double> temperatures = null;
		for (TDiagramView v : find(a.detailFrame, TDiagramView.class)) {
			TemperAbsDiagramBitmap chart = ReflectionHelpers.getField(v, "mData");
			if (chart != null && chart.getRow(0).size() == 25 && Double.valueOf(27).equals(chart.getData(0, 12))) {
				temperatures = chart.getRow(0);
			}
		}
		assertNotNull(temperatures);
		assertEquals(Double.valueOf(15), temperatures.get(24));

		((RadioButton) a.findViewById(R.id.m4)).setChecked(true);
		assertEquals("北京生活指数", a.titleView.getText().toString());
		List<String> shown = texts(a.detailFrame);
		assertTrue(shown.toString(), shown.contains("癸巳年"));
		assertTrue(shown.contains("天气解读：北京今天白天晴，最高气温27℃；夜间多云，最低气温15℃。"));
		GridView grid = (GridView) a.findViewById(R.id.live_weather_guide_view);
		int cells = grid.getAdapter().getCount();
		assertTrue(cells > 1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_guide_live_weather).performClick();
		assertEquals(GuideDetailActivityNew.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		grid.getAdapter().getView(cells - 1, null, grid).findViewById(R.id.bottomLay).performClick();
		assertEquals(GuideSetActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		((RadioButton) a.findViewById(R.id.m5)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京气候", a.titleView.getText().toString());
		assertTrue(texts(a.detailFrame).contains("北京历史同期以晴到多云为主，平均最高气温27℃，平均最低气温15℃，降水概率30%。"));
		// the monthly temperature chart holds the twelve months from the climate record
		YDiagramView year = find(a.detailFrame, YDiagramView.class).get(0);
		YearAbsDiagramBitmap chart = ReflectionHelpers.getField(year, "mData");
		List<?> rows = ReflectionHelpers.getField(chart, "mSrcData");
		assertEquals(Arrays.asList(-3.7, -0.7, 5.8, 14.2, 19.9, 24.4, 26.2, 24.9, 20.0, 13.1, 4.6, -1.5), rows.get(0));
	}

	@Test
	public void cityPageOpensSevenDaysAirQualityNewsAndTheOtherIssuesScreens() {
		WeatherActivity a = start();
		View page = a.views.get(1);
		Object[][] clicks = { { R.id.wealist, SevenWeatherActivity.class }, { R.id.kq_layout, AirInfoActivity.class },
				{ R.id.readweather, ReadActivity.class }, { R.id.seeyj, WarningMainActivity.class },
				{ R.id.xl, WeatherPhotoActivity.class }, { R.id.txxhh, CityServiceActivity1.class } };
		List<Intent> started = new ArrayList<Intent>();
		for (Object[] c : clicks) {
			page.findViewById((Integer) c[0]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
			started.add(next);
		}
		assertEquals(BEIJING, started.get(0).getStringExtra("cityid"));
		assertEquals(BEIJING, started.get(3).getStringExtra("cityid"));
		assertEquals("北京", started.get(4).getStringExtra("displayCityName"));
		page.findViewById(R.id.city_weather_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sina_user));

		Activity seven = Robolectric.buildActivity(SevenWeatherActivity.class, started.get(0)).setup().get();
		ListView days = (ListView) seven.findViewById(R.id.list_7weather_forecast);
		assertEquals(7, days.getAdapter().getCount());
		assertTrue(texts(days.getAdapter().getView(1, null, days)).toString(),
				texts(days.getAdapter().getView(1, null, days)).contains("27℃/16℃"));

		Activity air = Robolectric.buildActivity(AirInfoActivity.class, started.get(1)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = texts(air.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("北京空气质量") && shown.contains("74") && shown.contains("良"));
		// the 24-hour AQI chart holds the series from weather.db
		boolean aqi = false;
		for (TDiagramView v : find(air.getWindow().getDecorView(), TDiagramView.class)) {
			TemperAbsDiagramBitmap chart = ReflectionHelpers.getField(v, "mData");
			aqi |= chart != null && Double.valueOf(74).equals(chart.getData(0, 24));
		}
		assertTrue(aqi);

		ActivityController<ReadActivity> read = Robolectric.buildActivity(ReadActivity.class, started.get(2)).setup();
		Activity news = read.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(news.getWindow().getDecorView()).contains("北京今天白天晴，最高气温27℃；夜间多云，最低气温15℃。"));
		// the news page's network receiver goes with the screen
		read.destroy();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(w.broadcastReceiver.getClass().getSimpleName().equals("NetworkChangeReceiver"));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void screensOpenedFromTheCityPageAreRebuiltWhenRecreated() {
		WeatherActivity a = start();
		Object[][] clicks = { { R.id.kq_layout, AirInfoActivity.class, R.id.dynamic_content },
				{ R.id.readweather, ReadActivity.class, R.id.listContainer },
				{ R.id.seeyj, WarningMainActivity.class, R.id.warningFragment } };
		for (Object[] c : clicks) {
			a.views.get(1).findViewById((Integer) c[0]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ActivityController<Activity> screen = Robolectric
					.buildActivity((Class<Activity>) c[1], shadowOf(a).getNextStartedActivity()).setup();
			// a rotation: the screen and its fragment are made anew from its intent
			screen.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, ((ViewGroup) screen.get().findViewById((Integer) c[2])).getChildCount());
		}
	}

	@Test
	public void sevenDayListScrollsToItsLastDay() {
		ListView days = sevenDaysAtTheLastDay(start());
		assertEquals(6, days.getLastVisiblePosition());
		List<String> last = texts(days.getChildAt(days.getChildCount() - 1));
		assertTrue(last.toString(), last.contains("2013-5-26  星期日") && last.contains("最弱") && last.contains("较适宜"));
	}

	@Test
	public void aCityWithTwoForecastDaysShowsItsPageWithoutTheNextDays() {
		start(app, "10101", BEIJING);
		store(app.getWeatherDAO().getInfoList(BEIJING).subList(0, 2));
		WeatherActivity a = launch();
		assertEquals(View.INVISIBLE, a.views.get(2).findViewById(R.id.wealist).getVisibility());
	}

	@Test
	public void aDayWithNoTemperatureAndNoIndicesStillShowsInTheSevenDays() {
		WeatherActivity a = start();
		List<WeatherInfo> forecast = app.getWeatherDAO().getInfoList(BEIJING);
		forecast.get(2).setDayTemperature("");
		store(forecast);
		app.getGuideDAO().delete(BEIJING);
		ListView days = sevenDaysAtTheLastDay(a);
		assertTrue(texts(days.getChildAt(days.getChildCount() - 1)).contains("2013-5-26  星期日"));
	}

	/** Beijing's forecast replaced by the given days (which the DAO hands back without their area). */
	private void store(List<WeatherInfo> forecast) {
		for (WeatherInfo day : forecast) {
			day.setArea_id(BEIJING);
		}
		app.getWeatherDAO().changeInfo(forecast);
	}

	/** The seven days opened from the first city page's next days, scrolled to the last day. */
	private static ListView sevenDaysAtTheLastDay(WeatherActivity a) {
		a.views.get(2).findViewById(R.id.wealist).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity seven = Robolectric.buildActivity(SevenWeatherActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
		ListView days = (ListView) seven.findViewById(R.id.list_7weather_forecast);
		days.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		return days;
	}

	@Test
	public void withNoCityFollowedTheLocatedCityIsOfferedAndAcceptingItGoesOn() {
		// the province already chosen is the located city's
		Config.getInstance().setItem("Config.CURRENT_PROVINCE", "10101");
		System.setProperty(LocationClient.LOCATION_PROPERTY, "116.40,39.90");
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		System.clearProperty(LocationClient.LOCATION_PROPERTY);
		TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("您当前所在城市为", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("北京", ((TextView) offer.findViewById(R.id.dialog_content)).getText().toString());
		offer.findViewById(R.id.dialog_positive_btn).performClick();
		assertFalse(offer.isShowing());
		// no province to load: the data is loaded as after any other answer
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertTrue(a.dataLoaded);
	}

	@Test
	public void aLocatedCityAlreadyFollowedOffersTheCityList() {
		System.setProperty(LocationClient.LOCATION_PROPERTY, "116.40,39.90");
		WeatherActivity a = start();
		System.clearProperty(LocationClient.LOCATION_PROPERTY);
		TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("北京", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
		ask.findViewById(R.id.dialog_positive_btn).performClick();
		assertFalse(ask.isShowing());
		assertEquals(CityManagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guidesShowOnFirstUseOnlyAndBackTwiceLeaves() {
		WeatherActivity a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.guider1Layout).getVisibility());
		a.findViewById(R.id.guider1Image).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.guider1Layout).getVisibility());
		((RadioButton) a.findViewById(R.id.m3)).setChecked(true);
		assertEquals(View.VISIBLE, a.guideLayout4.getVisibility());
		a.guideButton4.performClick();
		assertEquals(View.GONE, a.guideLayout4.getVisibility());
		((RadioButton) a.findViewById(R.id.m5)).setChecked(true);
		assertEquals(View.VISIBLE, a.guideLayout3.getVisibility());
		a.guideLayout3.performClick();
		assertEquals(View.GONE, a.guideLayout3.getVisibility());

		WeatherActivity again = launch();
		assertEquals(View.INVISIBLE, again.findViewById(R.id.guider1Layout).getVisibility());
		((RadioButton) again.findViewById(R.id.m3)).setChecked(true);
		assertEquals(View.INVISIBLE, again.guideLayout4.getVisibility());
		((RadioButton) again.findViewById(R.id.m5)).setChecked(true);
		assertEquals(View.INVISIBLE, again.guideLayout3.getVisibility());

		// back first closes the side menu, then asks once more, then leaves
		again.workSpace.showQuickView();
		back(again);
		assertFalse(again.workSpace.isShowQuickView());
		assertFalse(again.isFinishing());
		back(again);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		back(again);
		assertTrue(again.isFinishing());
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startsWithoutACurrentCityAndWithoutCities() {
		// Config is a singleton that outlives a test: start as a fresh install
		Config.getInstance().setItem("Config.CURRENT_CITY", "");
		// no city followed: the screen opens, with nothing to refresh
		WeatherActivity none = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		assertEquals(0, none.subscribedCities.size());
		assertFalse(none.isFinishing());

		// followed cities but no current city yet: the first becomes the current one and the pages
		// are laid out as usual
		app.getGeoDAO().savePreferCity(BEIJING, false);
		app.getGeoDAO().savePreferCity(SHANGHAI, false);
		ServedWeather.save(app, BEIJING);
		ServedWeather.save(app, SHANGHAI);
		WeatherActivity a = launch();
		assertEquals(BEIJING, Config.getInstance().getItem("Config.CURRENT_CITY"));
		assertEquals(4, a.viewPager.getAdapter().getCount());
		assertEquals("北京", a.titleView.getText().toString());
		assertTrue(texts(a.views.get(2)).contains("阴"));
		a.viewPager.setCurrentItem(0, false);
		a.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		assertEquals("上海", a.titleView.getText().toString());
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	private static <T extends View> List<T> find(View v, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return out;
	}
}
