package cn.com.dallanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.com.dallanor.api.NotificationListener;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.util.NotificationUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** Warnings pushed by the replacement weather server, fetched by the app's PushService. */
@RunWith(ServerTestRunner.class)
public class PushServiceTest {

	private Application app;
	private final List<String> received = new CopyOnWriteArrayList<String>();
	private PushService service;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		UserIdUtil.saveUserIdAll(app, "77" + String.valueOf(System.identityHashCode(this) % 1000000000L + 1000000000000L));
		// what the activity's NotificationMessageListener does with a message
		ListenerManager.registerReceiver(new NotificationListener() {
			@Override
			public void processMessage(String msg) {
				received.add(msg);
				new NotificationUtil(app).addNotificationInof(app, msg);
			}
		});
		service = Robolectric.setupService(PushService.class);
	}

	@Test
	public void aWarningAtThePlaceIsFetchedOnceAndTurnedIntoANotification() throws Exception {
		PushUtil.saveLoc(app, "121.47,31.23");

		fetch(2);

		JSONObject first = new JSONObject(received.get(0));
		assertEquals("上海中心气象台发布暴雨蓝色预警", first.getString("t"));
		assertTrue(first.getString("c").startsWith("上海中心气象台10时05分"));
		assertTrue("e is taken out before the listener", first.isNull("e"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(1);
		assertNotNull(shown);
		assertEquals("上海中心气象台发布大风蓝色预警", String.valueOf(shown.tickerText));
		assertEquals("1305201005,1305201120", PushUtil.getValidWarning(app));

		received.clear();
		fetch(0);
		assertEquals(0, received.size());
	}

	@Test
	public void noWarningAtThePlaceGivesNoMessage() throws Exception {
		PushUtil.saveLoc(app, "113.26,23.13");

		fetch(0);

		assertEquals(0, received.size());
		assertEquals("", PushUtil.getValidWarning(app));
	}

	@Test
	public void withoutAPlaceTheServerRefuses() throws Exception {
		String reply = service.checkNotificationFromServer("|" + UserIdUtil.getUserId(app) + "|null||k|");

		assertEquals(0, new JSONObject(reply).getInt("s"));
	}

	/** One push round as the alarm starts it; waits for the listener to get the expected messages. */
	private void fetch(int expected) throws InterruptedException {
		new UpdataNotificationThread(service).run();
		for (int k = 0; k < 200 && received.size() < expected; k++) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		assertEquals(expected, received.size());
	}
}
