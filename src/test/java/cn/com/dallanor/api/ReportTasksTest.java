package cn.com.dallanor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.dallanor.util.UserIdUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/** Feedback, crash reports and statistics through the app's tasks, kept by the replacement server. */
@RunWith(ServerTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportTasksTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
		// UserData is a process-wide singleton; each test starts with its own
		Field instance = UserData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void feedbackIsAcceptedAndKept() throws Exception {
		String content = "雷达图很好用 " + TestServer.newUserName();

		assertEquals("SUCCESS", new JSONObject(feedback(content)).getString("status"));

		assertTrue(log("feedback.log").contains(content));
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		assertEquals("FAILURE", new JSONObject(feedback("")).getString("status"));
	}

	@Test
	public void aCrashReportIsAcceptedAndKept() throws Exception {
		String trace = "java.lang.NullPointerException at " + TestServer.newUserName();
		final Box<String> box = new Box<String>();
		new ReportErrorAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute("17", "1.0", "20130520", "0", "1", "test device", trace);

		assertEquals("success", new JSONObject(box.take()).getString("status"));
		assertTrue(log("crash.log").contains(trace));
	}

	@Test
	public void statisticsAreSentWithTheUserIdAndKept() throws Exception {
		String userId = "86" + String.valueOf(System.identityHashCode(this) % 1000000000L + 1000000000000L);
		UserIdUtil.saveUserIdAll(context, userId);
		UserData userData = UserData.getInstance(context);
		userData.addCalledPhone("12121");

		new StatisticAsyncTask(context).execute(userData);

		for (int k = 0; k < 400 && !log("statistics.log").contains(userId); k++) {
			Thread.sleep(50);
		}
		String line = null;
		for (String l : log("statistics.log").split("\n")) {
			if (l.contains(userId)) {
				line = l;
			}
		}
		JSONObject kept = new JSONObject(line);
		assertEquals("2.1", kept.getString("userdataVersion"));
		assertEquals("12121", kept.getJSONArray("calledPhone").getString(0));
	}

	private String feedback(String content) {
		final Box<String> box = new Box<String>();
		new FeedBackAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(content, "reader@mail.example", "13800138000");
		return box.take();
	}

	private static String log(String name) throws Exception {
		File f = new File(TestServer.store(), name);
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}
}
