package cn.com.dallanor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.CustomServiceData;

import java.util.ArrayList;
import java.util.List;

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

/** The value-added services through the app's tasks against the replacement weather server. */
@RunWith(ServerTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceTasksTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
		TestServer.registerAndLogin(context);
	}

	@Test
	public void theServiceListHoldsTheServicesOfTheProvince() {
		List all = Application.parseServiceList(serviceList("0"));
		List beijing = Application.parseServiceList(serviceList("10101"));

		assertEquals(4, all.size());
		assertTrue(ids(beijing).contains("103"));
		assertEquals(5, beijing.size());
		assertEquals("短信天气预报", ((CustomServiceData) beijing.get(0)).getServiceName());
	}

	@Test
	public void subscribeThenListThenUnsubscribe() throws Exception {
		assertEquals("SUCCESS", status(subscribe("101", "102")));
		assertEquals("[101, 102]", ids(Application.parseServiceList(subscribed())).toString());

		assertEquals("SUCCESS", status(unsubscribe("101")));

		assertEquals("[102]", ids(Application.parseServiceList(subscribed())).toString());
	}

	@Test
	public void subscribingAgainAnswersSubscribed() throws Exception {
		subscribe("101");

		assertEquals("SUBSCRIBED", status(subscribe("101")));
	}

	@Test
	public void aServiceThatIsNotAvailableIsRefused() throws Exception {
		JSONObject reply = new JSONObject(subscribe("104"));

		assertEquals("FAILURE", reply.getString("status"));
		assertEquals("[]", ids(Application.parseServiceList(subscribed())).toString());
	}

	@Test
	public void unsubscribingWhatIsNotSubscribedIsRefusedWithAMessage() throws Exception {
		JSONObject reply = new JSONObject(unsubscribe("102"));

		assertEquals("FAILURE", reply.getString("status"));
		assertTrue(reply.getString("msg").length() > 0);
	}

	@Test
	public void theSubscribedListNeedsALogin() {
		new User().logout(context);

		assertNull(Application.parseServiceList(subscribed()));
	}

	private String serviceList(String provinceId) {
		final Box<String> box = new Box<String>();
		new VAS2AsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(provinceId, null, null, "101010100", new JSONArray());
		return box.take();
	}

	private String subscribed() {
		final Box<String> box = new Box<String>();
		new SubscribedVAS2AsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute();
		return box.take();
	}

	private String subscribe(String... ids) {
		final Box<String> box = new Box<String>();
		new SubscribeVAS2AsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(new JSONArray(java.util.Arrays.asList(ids)));
		return box.take();
	}

	private String unsubscribe(String... ids) {
		final Box<String> box = new Box<String>();
		new UnsubscribeVAS2AsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(new JSONArray(java.util.Arrays.asList(ids)));
		return box.take();
	}

	private static String status(String reply) throws Exception {
		return new JSONObject(reply).getString("status");
	}

	private static List<String> ids(List services) {
		List<String> ids = new ArrayList<String>();
		for (Object o : services) {
			ids.add(((CustomServiceData) o).getServiceId());
		}
		return ids;
	}
}
