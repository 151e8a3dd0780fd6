package cn.com.dallanor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/** The data the replacement weather server holds, fetched through the app's tasks that no licence gates. */
@RunWith(ServerTestRunner.class)
@Config(application = android.app.Application.class)
public class DataTasksTest {

	private Context context;

	@Before
	public void setUp() {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theAlmanacOfADay() throws Exception {
		final Box<String> box = new Box<String>();
		new AlmanacAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute("2013", "5", "21");

		JSONObject day = new JSONObject(box.take());
		assertTrue(day.getString("a").contains("晴"));
		assertEquals("北风3级", day.getString("b"));
	}

	@Test
	public void aDayTheAlmanacDoesNotHoldGivesError() {
		final Box<String> box = new Box<String>();
		new AlmanacAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute("1900", "1", "1");

		assertEquals("error", box.take());
	}

	@Test
	public void hotCitiesAndNews() throws Exception {
		final Box<String> hot = new Box<String>();
		new HotCityAsyncTask(context) {
			@Override
			protected void onPostExecute(String s) {
				hot.put(s);
			}
		}.execute();
		JSONArray cities = new JSONObject(hot.take()).getJSONArray("hotcity");
		assertEquals("101010100", cities.getJSONObject(0).getString("id"));

		final Box<String> list = new Box<String>();
		new NewsListAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				list.put(result);
			}
		}.execute("weather", "1");
		String firstId = new JSONObject(list.take()).getJSONArray("list").getJSONObject(0).getString("id");

		final Box<String> item = new Box<String>();
		new NewsContentAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				item.put(result);
			}
		}.execute("weather", firstId);
		assertTrue(new JSONObject(item.take()).getString("content").startsWith("北京市气象台预计"));
	}

	@Test
	public void theAreaOfAPositionAndOfTheAddress() throws Exception {
		final Box<String> area = new Box<String>();
		new GeoAreaAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				area.put(result);
			}
		}.execute("104.07", "30.57", new JSONArray(), "0");
		assertEquals("101270101", new JSONObject(area.take()).getJSONObject("data").getString("areaId"));

		final Box<String> ip = new Box<String>();
		new GeoIPAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				ip.put(result);
			}
		}.execute();
		assertTrue(new JSONObject(ip.take()).getString("cityId").matches("[0-9]{9}"));
	}
}
