package weatherserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import cn.com.dallanor.api.LoginAsyncTask;
import cn.com.dallanor.api.RegisterAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Starts the replacement weather server (stubs/weatherserver) once per test JVM on ports 80 and 443
 * of the loopback address that the hosts file of surefire's argLine gives the app's host names.
 */
public final class TestServer {

	private static final AtomicInteger names = new AtomicInteger();

	private TestServer() {
	}

	/**
	 * Starts the server unless it runs. It is loaded by the system class loader, outside
	 * Robolectric's sandbox, so it keeps running across sandboxes and its clock is the real one.
	 */
	public static synchronized void start() {
		if (System.getProperty("weatherserver.store") != null) {
			return;
		}
		try {
			File store = Files.createTempDirectory("weatherserver-store").toFile();
			Class<?> c = ClassLoader.getSystemClassLoader().loadClass("weatherserver.WeatherServer");
			Object server = c.getConstructor(File.class, File.class, File.class).newInstance(
					new File("stubs/weatherserver/data"), new File("stubs/weatherserver/static"), store);
			c.getMethod("start", String.class, int.class, int.class, File.class).invoke(server, address(), 80, 443,
					keystore());
			System.setProperty("weatherserver.store", store.getPath());
			// kept with the JVM's properties, which all Robolectric sandboxes share
			System.getProperties().put("weatherserver.instance", server);
		} catch (Exception e) {
			throw new IllegalStateException("weather server did not start", e);
		}
	}

	/** Stops the server (the app then gets no reply, as without a network); start() starts a new one. */
	public static synchronized void stop() {
		Object server = System.getProperties().remove("weatherserver.instance");
		if (server == null) {
			return;
		}
		try {
			server.getClass().getMethod("stop").invoke(server);
		} catch (Exception e) {
			throw new IllegalStateException("weather server did not stop", e);
		}
		System.clearProperty("weatherserver.store");
	}

	/** The server's key, made at build time next to the trust store of the test JVM. */
	private static File keystore() {
		String trust = System.getProperty("javax.net.ssl.trustStore");
		return new File(trust == null ? new File("target/weatherserver") : new File(trust).getParentFile(), "server.p12");
	}

	/** The address the hosts file (-Djdk.net.hosts.file) gives the app's host names. */
	private static String address() throws java.io.IOException {
		String hosts = System.getProperty("jdk.net.hosts.file");
		if (hosts != null) {
			for (String line : Files.readAllLines(new File(hosts).toPath())) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					return line.trim().split("\\s+")[0];
				}
			}
		}
		return "127.0.0.1";
	}

	/** The server's store folder (state.json, *.log, mail/, files/). */
	public static File store() {
		return new File(System.getProperty("weatherserver.store"));
	}

	/** The app key the app reads from its meta-data WEATHER_APPKEY (test input). */
	public static void setAppKey(Context context, String key) {
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		if (info.applicationInfo.metaData == null) {
			info.applicationInfo.metaData = new Bundle();
		}
		info.applicationInfo.metaData.putString("WEATHER_APPKEY", key);
	}

	/** A user name not used before in this JVM. */
	public static String newUserName() {
		return "user" + java.util.UUID.randomUUID().toString().substring(0, 8) + "_" + names.incrementAndGet();
	}

	/** Registers a new account and logs in through the app's tasks; returns {userName, password}. */
	public static String[] registerAndLogin(Context context) throws Exception {
		final String name = newUserName();
		final String password = "secret" + names.incrementAndGet();
		final Box<String> registered = new Box<String>();
		new RegisterAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				registered.put(result);
			}
		}.execute(name, password, "13800138000", name + "@mail.example");
		assertEquals("SUCCESS", new JSONObject(registered.take()).getString("status"));
		JSONObject login = new JSONObject(login(context, name, password));
		assertEquals("SUCCESS", login.getString("status"));
		return new String[] { name, password };
	}

	/** What LoginAsyncTask hands its caller. */
	public static String login(Context context, String name, String password) {
		final Box<String> box = new Box<String>();
		new LoginAsyncTask(context) {
			@Override
			protected void onPostExecute(String s) {
				box.put(s);
			}
		}.execute(name, password);
		return box.take();
	}

	/** Runs the main looper until the condition holds, e.g. a screen's chain of tasks is done (20 s at most). */
	public static void idleUntil(java.util.function.BooleanSupplier condition) {
		for (int k = 0; !condition.getAsBoolean(); k++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (k > 2000) {
				fail("condition not met within 20 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Holds what a task hands its onPostExecute, which runs on the main looper. */
	public static final class Box<T> {
		private volatile boolean done;
		private volatile T value;

		public void put(T v) {
			value = v;
			done = true;
		}

		/** Runs the main looper until the value came (20 s at most). */
		public T take() {
			// counted, not timed: Robolectric's clock stands still in instrumented code
			for (int k = 0; !done; k++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (done) {
					break;
				}
				if (k > 2000) {
					fail("no reply within 20 s");
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			return value;
		}
	}
}
