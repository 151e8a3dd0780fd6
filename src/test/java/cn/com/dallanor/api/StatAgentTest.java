package cn.com.dallanor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import cn.com.dallanor.util.TrafficStatsService;
import cn.com.dallanor.util.UserIdUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.activity.BaseConfigActivity;
import com.ixtavex.chinaweather.activity.DispatchURIActivity;
import com.ixtavex.chinaweather.util.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/**
 * Page views and traffic counted while the app is in front, and the statistics post when it
 * leaves the foreground.
 */
@RunWith(ServerTestRunner.class)
public class StatAgentTest {

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		// StatAgent and UserData keep their state in statics; each test is a fresh process
		ReflectionHelpers.setStaticField(StatAgent.class, "isFirst", true);
		ReflectionHelpers.setStaticField(UserData.class, "instance", null);
	}

	@Test
	public void thePagesSeenAndTheTrafficArePostedWhenTheAppLeavesTheForeground() throws Exception {
		String userId = "86" + (System.nanoTime() % 1000000000000L + 1000000000000L);
		UserIdUtil.saveUserIdAll(app, userId);
		Config.getInstance().setWarningReceive("false");
		Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse("wisp://pMore.wi"));
		DispatchURIActivity router = Robolectric.buildActivity(DispatchURIActivity.class, more).setup().get();
		ActivityController<BaseConfigActivity> settings = Robolectric.buildActivity(BaseConfigActivity.class,
				shadowOf(router).getNextStartedActivity()).setup();

		// the first page shown starts the traffic count, on the network of the moment (the router
		// finishes in onCreate and shows no page)
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(TrafficStatsService.class.getName(), start.getComponent().getClassName());
		assertEquals(1, start.getIntExtra("option", 0));
		ServiceController<TrafficStatsService> service = Robolectric.buildService(TrafficStatsService.class, start)
				.create().startCommand(0, 1);
		// a change to wifi reaches the service through its receiver
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
				wifi));
		shadowOf(Looper.getMainLooper()).idle();
		Intent change = shadowOf(app).getNextStartedService();
		assertEquals(2, change.getIntExtra("option", 0));
		assertEquals("wifi", change.getStringExtra("netType"));
		service.withIntent(change).startCommand(0, 2);

		// the user goes home
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
				android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		settings.pause().stop();

		File log = new File(TestServer.store(), "statistics.log");
		TestServer.idleUntil(() -> read(log).contains(userId));
		JSONObject sent = null;
		for (String line : read(log).split("\n")) {
			if (line.contains(userId)) {
				sent = new JSONObject(line);
			}
		}
		String pages = sent.getJSONArray("pageViewInfo").toString();
		assertTrue(pages, pages.contains("\"activities\":\"BaseConfigActivity\""));
		assertFalse(sent.getJSONObject("settings").getBoolean("receivePush"));
		assertEquals("10", sent.getJSONObject("appTraffic").getString("wifi"));
		assertEquals("0", sent.getJSONObject("appTraffic").getString("mobile"));
		assertEquals(TrafficStatsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	private static String read(File f) {
		try {
			return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
