package com.ixtavex.chinaweather.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtavex.chinaweather.Application;

import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/**
 * SyncTimerService, which the widgets start: it syncs every followed city at once and then every
 * hour. The licence server refuses, so each city's weather fetch gives nothing and nothing is saved.
 */
@RunWith(ServerTestRunner.class)
public class SyncTimerServiceTest {

	@Test
	public void theServiceSyncsEveryFollowedCityNowAndKeepsTheTimer() throws Exception {
		TestServer.start();
		Application app = (Application) RuntimeEnvironment.getApplication();
		TestServer.setAppKey(app, "app-key-of-the-test");
		app.getGeoDAO().savePreferCity("101010100", true);
		app.getGeoDAO().savePreferCity("101020100", false);

		SyncTimerService service = Robolectric.buildService(SyncTimerService.class).create().get();
		TestServer.idleUntil(() -> ShadowLog.getLogsForTag("SyncTimerService").stream().anyMatch(l -> "同步天气".equals(l.msg)));
		// the fetches run on their own threads and report to the main looper
		for (int k = 0; k < 50; k++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(0, app.getWeatherDAO().getInfoList("101010100").size());
		assertEquals(0, app.getWeatherDAO().getInfoList("101020100").size());
		// the task stays scheduled to run again
		assertTrue(((TimerTask) ReflectionHelpers.getField(service, "task")).cancel());
	}
}
