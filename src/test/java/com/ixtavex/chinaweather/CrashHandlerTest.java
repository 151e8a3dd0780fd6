package com.ixtavex.chinaweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.ixtavex.chinaweather.activity.WeatherActivity;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/**
 * An uncaught exception: CrashHandler writes the crash log (its fixed path /sdcard/crash/crash.log),
 * and the next start of the main screen sends it (CrashReportTask) and deletes it. The handler ends
 * the process with System.exit after the log: the crash runs on a thread of its own, and a security
 * manager turns that exit into an exception that ends the thread instead of the test JVM.
 */
@RunWith(ServerTestRunner.class)
public class CrashHandlerTest {

	private static final File LOG = new File("/sdcard/crash/crash.log");

	private boolean sdcardMade;

	@Before
	public void setUp() {
		TestServer.start();
		sdcardMade = !LOG.getParentFile().getParentFile().exists();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		LOG.delete();
		if (sdcardMade) {
			LOG.getParentFile().delete();
			LOG.getParentFile().getParentFile().delete();
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void theCrashIsLoggedAndSentAtTheNextStart() throws Exception {
		final String marker = "radar frame missing " + TestServer.newUserName();
		final int[] exits = new int[1];
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exits[0] = status + 100;
				throw new SecurityException("exit " + status);
			}
		});
		Thread crashing = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException(marker);
			}
		});
		try {
			crashing.start();
			crashing.join(20000);
		} finally {
			System.setSecurityManager(before);
		}
		assertFalse(crashing.isAlive());
		assertEquals(101, exits[0]);
		String log = new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("versionName=1.0"));
		assertTrue(log.contains("java.lang.IllegalStateException: " + marker));

		// the next start of the main screen
		Application app = (Application) RuntimeEnvironment.getApplication();
		app.getGeoDAO().savePreferCity("101010100", true);
		Config.getInstance().setItem("Config.CURRENT_PROVINCE", "10101");
		ServedWeather.save(app, "101010100");
		Robolectric.buildActivity(WeatherActivity.class).setup();
		TestServer.idleUntil(() -> !LOG.exists());
		File sent = new File(TestServer.store(), "crash.log");
		assertTrue(new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8).contains(marker));
	}
}
