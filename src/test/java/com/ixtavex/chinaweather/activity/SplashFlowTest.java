package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dallanor.util.MetaDataUtil;

import com.baidu.location.LocationClient;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.CrashHandler;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.util.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import weatherserver.TestServer;

/** The splash after the welcome pages: locating, the first city and province, and later launches. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

	private static final String BEIJING = "116.40,39.90";

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		// the welcome pages were seen
		app.getSharedPreferences("isFirstLaucher", 0).edit().putBoolean("isFirst", false).commit();
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.LOCATION_PROPERTY);
	}

	@Test
	public void theLocatedCityIsOfferedSubscribedAndShownOnTheMainScreen() throws Exception {
		System.setProperty(LocationClient.LOCATION_PROPERTY, BEIJING);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog offer = nextDialog(null);
		assertEquals("您当前所在城市为", text(offer, R.id.dialog_title));
		assertEquals("北京", text(offer, R.id.dialog_content));
		offer.findViewById(R.id.dialog_positive_btn).performClick();
		Dialog province = nextDialog(offer);
		assertTrue(text(province, R.id.dialog_content).startsWith("将为您加载北京版气象服务"));
		province.findViewById(R.id.dialog_positive_btn).performClick();

		Intent main = nextStarted(splash);
		assertEquals(WeatherActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Arrays.asList("101010100"), subscribed());
		assertEquals("101010100", Config.getInstance().getCurrentCity());
		assertEquals("10101", Config.getInstance().getItem("Config.CURRENT_PROVINCE"));
		assertEquals("20130520", MetaDataUtil.getVersion(app));
		assertFalse(app.getSharedPreferences("config", 0).getBoolean("isFirstLocated", true));
		assertEquals("101010100", app.getSharedPreferences("itv_transfer", 0).getString("PLACE_CURR_CITY", null));
		assertEquals("北京", titleOf(main));
	}

	@Test
	public void withoutAFixOrWithAnErrorReplyTheCityIsPickedByHand() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog failed = nextDialog(null);
		assertEquals("当前城市定位失败", text(failed, R.id.dialog_title));
		// a fix the geo lookup answers with "error"
		System.setProperty(LocationClient.LOCATION_PROPERTY, "200,100");
		failed.findViewById(R.id.dialog_positive_btn).performClick();
		Dialog again = nextDialog(failed);
		assertEquals("当前城市定位失败", text(again, R.id.dialog_title));
		again.findViewById(R.id.dialog_negative_btn).performClick();

		Intent pick = shadowOf(splash).getNextStartedActivity();
		SplashCityActivity cities = Robolectric.buildActivity(SplashCityActivity.class, pick).setup().get();
		GridView hot = (GridView) cities.findViewById(R.id.hotCityGrid);
		assertEquals(34, hot.getAdapter().getCount());
		hot.performItemClick(null, 1, 1);
		Dialog shanghai = nextDialog(again);
		assertTrue(text(shanghai, R.id.dialog_content).startsWith("将为您加载上海版气象服务"));
		// "取消" only closes the dialog
		shanghai.findViewById(R.id.dialog_negative_btn).performClick();
		assertFalse(shanghai.isShowing());
		EditText search = (EditText) cities.findViewById(R.id.searchEdit);
		ListView results = (ListView) cities.findViewById(R.id.searchResultList);
		for (String query : new String[] { "广州", "gz", "020" }) {
			search.setText(query);
			assertEquals(View.GONE, hot.getVisibility());
			assertEquals(query, 1, results.getAdapter().getCount());
			assertEquals("广州", ((GeoInfo) results.getAdapter().getItem(0)).getName_cn());
		}
		results.performItemClick(null, 0, 0);
		Dialog province = nextDialog(shanghai);
		assertTrue(text(province, R.id.dialog_content).startsWith("将为您加载广东版气象服务"));
		province.findViewById(R.id.dialog_positive_btn).performClick();

		Intent main = nextStarted(cities);
		assertEquals(WeatherActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Arrays.asList("101280101"), subscribed());
		assertEquals("10128", Config.getInstance().getItem("Config.CURRENT_PROVINCE"));
		assertEquals("广州", titleOf(main));
	}

	@Test
	public void laterLaunchesKeepTheCitiesAndGoStraightToTheMainScreen() throws Exception {
		// what a first launch left
		app.getGeoDAO().savePreferCity("101280101", true);
		app.getGeoDAO().savePreferCity("101010100", false);
		app.getSharedPreferences("config", 0).edit().putBoolean("isFirstLocated", false).commit();
		// the next start of the process: base.db is not copied again
		app.onCreate();
		assertEquals(Arrays.asList("101280101", "101010100"), subscribed());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

		System.setProperty(LocationClient.LOCATION_PROPERTY, BEIJING);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent main = nextStarted(splash);
		assertEquals(WeatherActivity.class.getName(), main.getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("广州", titleOf(main));
	}

	@Test
	public void provinceDataThatCannotBeLoadedShowsTheNetworkErrorDialog() throws Exception {
		System.setProperty(LocationClient.LOCATION_PROPERTY, BEIJING);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog offer = nextDialog(null);
		offer.findViewById(R.id.dialog_positive_btn).performClick();
		Dialog province = nextDialog(offer);
		TestServer.stop();
		try {
			province.findViewById(R.id.dialog_positive_btn).performClick();
			AlertDialog error = null;
			for (int k = 0; k < 2000 && error == null; k++) {
				idle();
				error = ShadowAlertDialog.getLatestAlertDialog();
			}
			assertEquals("数据服务器出现异常，请您稍后再试！",
					((TextView) error.getWindow().findViewById(R.id.alert_prompt_text)).getText().toString());
			error.getWindow().findViewById(R.id.alert_btn_ok).performClick();
		} finally {
			TestServer.start();
		}
		assertTrue(splash.isFinishing());
		assertEquals(new ArrayList<String>(), subscribed());
		assertTrue(app.getSharedPreferences("config", 0).getBoolean("isFirstLocated", true));
	}

	@Test
	public void aLocatedCityNotYetFollowedIsAddedWithTheProvinceSwitch() throws Exception {
		app.getGeoDAO().savePreferCity("101280101", true);
		Config.getInstance().setItem("Config.CURRENT_PROVINCE", "10128");
		System.setProperty(LocationClient.LOCATION_PROPERTY, BEIJING);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog offer = nextDialog(null);
		assertEquals("北京", text(offer, R.id.dialog_content));
		offer.findViewById(R.id.dialog_positive_btn).performClick();
		Dialog switchDialog = nextDialog(offer);
		assertTrue(text(switchDialog, R.id.dialog_content).startsWith("将为您加载北京版气象服务"));
		switchDialog.findViewById(R.id.dialog_positive_btn).performClick();

		Intent main = nextStarted(splash);
		assertEquals(WeatherActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Arrays.asList("101280101", "101010100"), subscribed());
		assertEquals("101010100", Config.getInstance().getCurrentCity());
		assertEquals("10101", Config.getInstance().getItem("Config.CURRENT_PROVINCE"));
	}

	@Test
	public void anotherProvinceCanBeChosenForTheLocatedCity() throws Exception {
		System.setProperty(LocationClient.LOCATION_PROPERTY, BEIJING);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog offer = nextDialog(null);
		offer.findViewById(R.id.dialog_positive_btn).performClick();
		Dialog province = nextDialog(offer);
		province.findViewById(R.id.dialog_negative_btn).performClick();
		Dialog provinces = nextDialog(province);
		ListView list = (ListView) provinces.findViewById(R.id.listview);
		int guangdong = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("广东".equals(list.getAdapter().getItem(i))) {
				guangdong = i;
			}
		}
		list.performItemClick(null, guangdong, guangdong);

		Intent main = nextStarted(splash);
		assertEquals(WeatherActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Arrays.asList("101010100"), subscribed());
		assertEquals("10128", Config.getInstance().getItem("Config.CURRENT_PROVINCE"));
		assertFalse(app.getSharedPreferences("config", 0).getBoolean("isFirstLocated", true));
	}

	private List<String> subscribed() {
		List<String> ids = new ArrayList<String>();
		for (Object geo : app.getGeoDAO().getSubList()) {
			ids.add(((GeoInfo) geo).getArea_id());
		}
		return ids;
	}

	/** Starts the main screen as the intent says and returns the city its title shows. */
	private static String titleOf(Intent main) {
		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, main).setup().get();
		idle();
		return ((TextView) weather.findViewById(R.id.titleText)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next dialog shown after the given one (20 s at most: the lookups go to the server). */
	private static Dialog nextDialog(Dialog before) {
		for (int k = 0; k < 2000; k++) {
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != before && dialog.isShowing()) {
				return dialog;
			}
		}
		throw new AssertionError("no dialog");
	}

	/** The next activity the given one starts (20 s at most). */
	private static Intent nextStarted(Activity activity) {
		for (int k = 0; k < 2000; k++) {
			idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		throw new AssertionError("nothing started");
	}
}
