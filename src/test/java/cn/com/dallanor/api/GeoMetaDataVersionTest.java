package cn.com.dallanor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.dallanor.util.MetaDataUtil;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/** Geo lookup, metadata and version check through the app's tasks against the replacement server. */
@RunWith(ServerTestRunner.class)
@Config(application = android.app.Application.class)
public class GeoMetaDataVersionTest {

	private Context context;

	@Before
	public void setUp() {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aPositionIsLookedUpAsTheNearestCity() {
		String[] result = geo("121.47", "31.23").split("\\+");

		assertEquals("101020100", result[1]);
		assertEquals("上海", result[2]);
		assertEquals("101280101", geo("113.30", "23.10").split("\\+")[1]);
	}

	@Test
	public void theGeoLookupAlsoFetchesAUserId() {
		geo("116.40", "39.90");
		for (int k = 0; k < 200 && !UserIdUtil.getUserId(context).matches("[0-9]{15}"); k++) {
			sleep();
		}

		assertTrue(UserIdUtil.getUserId(context).matches("[0-9]{15}"));
	}

	@Test
	public void aPositionThatIsNoPositionGivesError() {
		assertEquals("error", geo("east", "north"));
	}

	@Test
	public void metaDataIsFetchedAndStored() throws Exception {
		assertEquals("update completed", metaData("0"));

		JSONObject stored = new JSONObject(MetaDataUtil.getMetaData(context));
		assertEquals("20130520", MetaDataUtil.getVersion(context));
		assertEquals("weather", stored.getJSONObject("framework").getString("frontPage"));
		assertEquals(7, stored.getJSONObject("content").getJSONObject("cityPage").getInt("forecastSpan"));
	}

	@Test
	public void metaDataOfTheVersionHeldIsNotFetchedAgain() throws Exception {
		metaData("0");
		JSONObject held = new JSONObject(MetaDataUtil.getMetaData(context)).put("heldMark", "yes");
		MetaDataUtil.saveMetaData(context, held.toString());

		assertEquals("update completed", metaData("0"));

		assertEquals("yes", new JSONObject(MetaDataUtil.getMetaData(context)).getString("heldMark"));
	}

	@Test
	public void theVersionCheckOffersTheNewerVersion() throws Exception {
		final Box<String> box = new Box<String>();
		new VersionUpdateAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute();

		JSONObject reply = new JSONObject(box.take());
		assertEquals("SUCCESS", reply.getString("status"));
		assertTrue(reply.getJSONObject("data").getString("url").endsWith(".apk"));
		assertFalse(reply.getString("msg").isEmpty());
	}

	private String metaData(String provinceId) {
		final Box<String> box = new Box<String>();
		new MetaDataAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(null, provinceId, "");
		return box.take();
	}

	private String geo(String lon, String lat) {
		final Box<String> box = new Box<String>();
		new GeoAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(lon, lat);
		return box.take();
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
