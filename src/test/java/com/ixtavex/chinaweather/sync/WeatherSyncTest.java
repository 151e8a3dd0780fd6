package com.ixtavex.chinaweather.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.dallanor.api.Weather;
import cn.com.dallanor.api.WeatherAsyncTask;
import cn.com.dallanor.api.WeatherMedia;
import cn.com.dallanor.api.WeatherMediaAsyncTask;
import cn.com.dallanor.api.WeathersAsyncTask;
import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.NetworkUtility;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.util.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/**
 * Weather and history sync. The replacement's licence server refuses, so the app's weather fetch
 * gives null (AuthorizeUtil.isExpires stays in force); the sync is then handed the weather reply
 * the replacement serves for the city.
 */
@RunWith(ServerTestRunner.class)
public class WeatherSyncTest {

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		TestServer.setAppKey(app, "app-key-of-the-test");
	}

	@Test
	public void theLicenceServerRefusesSoTheWeatherFetchesGiveNull() {
		assertTrue(AuthorizeUtil.isExpires(app));
		assertEquals("", app.getSharedPreferences("chinaweather.authorize.cache", 0).getString("expiration", ""));

		final Box<Weather> weather = new Box<Weather>();
		new WeatherAsyncTask(app) {
			@Override
			protected void onPostExecute(Weather result) {
				weather.put(result);
			}
		}.execute("101010100", Constants.Language.ZH_CN);
		assertNull(weather.take());

		final Box<List> weathers = new Box<List>();
		new WeathersAsyncTask(app) {
			@Override
			protected void onPostExecute(List result) {
				weathers.put(result);
			}
		}.execute(Arrays.asList("101010100", "101020100"), Constants.Language.ZH_CN);
		assertNull(weathers.take());

		final Box<WeatherMedia> media = new Box<WeatherMedia>();
		new WeatherMediaAsyncTask(app) {
			@Override
			protected void onPostExecute(WeatherMedia result) {
				media.put(result);
			}
		}.execute("101010100", Constants.Language.ZH_CN);
		assertNull(media.take());
	}

	@Test
	public void theServedWeatherOfACityIsSavedThroughTheDaos() throws Exception {
		Weather weather = Weather.parseWeather(new NetworkUtility().get(
				"http://data.dallanor.com.cn/cwapidata/zh_cn/101010100.html?uk=", true, true));
		assertNotNull(weather);
		WeatherSyncer syncer = new WeatherSyncer(app);
		syncer.areaId = "101010100";
		final List<Integer> messages = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};

		new AreaUpdateTask(syncer, app, handler, "101010100").onPostExecute(weather);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(1), messages);
		List days = app.getWeatherDAO().getInfoList("101010100");
		assertEquals(7, days.size());
		WeatherInfo today = (WeatherInfo) days.get(0);
		assertEquals("26", today.getDayTemperature());
		assertEquals("15", today.getNightTemperature());
		assertEquals("1和6", today.getCarno());
		assertTrue(today.getText().startsWith("北京今天白天晴"));
		LiveInfo live = app.getLiveDAO().loadInfo("101010100");
		assertNotNull(live);
		assertEquals(25, live.getTemperature().split("\\|").length);
		List warnings = app.getWarningDAO().queryIsReadInfo("101010100", "0");
		assertEquals(1, warnings.size());
		assertEquals("1305201330", ((WarningInfo) warnings.get(0)).getWarningID());
		assertTrue(app.getWeatherTextDAO().loadInfo("101010100") != null);
		assertEquals("四月十一", Config.getInstance().getItem("LUNAL_CALENDAR"));
	}

	@Test
	public void noWeatherForTheSyncSendsTheFailureMessage() {
		final List<Integer> messages = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};

		new AreaUpdateTask(new WeatherSyncer(app), app, handler, "101010100").onPostExecute(null);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(0), messages);
		assertEquals(0, app.getWeatherDAO().getInfoList("101010100").size());
	}

	@Test
	public void theBatchReplyIsSplitByItsLengths() throws Exception {
		List blocks = new NetworkUtility().get(
				"http://data.dallanor.com.cn/cwapidata/??zh_cn/101010100.html,zh_cn/101020100.html?uk=", true);

		assertEquals(2, blocks.size());
		assertEquals("101010100", new JSONObject((String) blocks.get(0)).getJSONObject("c").getString("c1"));
		assertEquals("101020100", new JSONObject((String) blocks.get(1)).getJSONObject("c").getString("c1"));
	}

	@Test
	public void theHistoryOfACityIsFetchedAndSaved() throws Exception {
		new HistoryWeatherSyncer(app).fetchHistory("101020100");

		String analysis = null;
		for (int k = 0; k < 400 && analysis == null; k++) {
			shadowOf(Looper.getMainLooper()).idle();
			analysis = app.getHistoryWeatherDAO().getWeatherAnalysis("101020100");
			Thread.sleep(20);
		}
		assertTrue(analysis, analysis.startsWith("上海历史同期"));
		String[] monthlyHighest = ((String[]) app.getHistoryWeatherDAO().getExtremelist("101020100").get(0))[0].split("\\|");
		assertEquals(12, monthlyHighest.length);
		assertEquals("36.5", monthlyHighest[4]);
	}

	@Test
	public void aHistoryTheServerDoesNotHoldGivesErrorAndSavesNothing() throws Exception {
		final Box<String> box = new Box<String>();
		new cn.com.dallanor.api.HistoryWeatherAsyncTask() {
			@Override
			protected void onPostExecute(String s) {
				box.put(s);
			}
		}.execute("101999999", Constants.Language.ZH_CN);
		assertEquals("error", box.take());

		new HistoryWeatherSyncer(app).fetchHistory("101999999");
		for (int k = 0; k < 50; k++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(app.getHistoryWeatherDAO().getWeatherAnalysis("101999999"));
	}
}
