package cn.com.dallanor.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.dallanor.constants.Constants;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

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

/** Photo scenes, lauds, comments and portraits through the app's tasks against the replacement server. */
@RunWith(ServerTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoTasksTest {

	private Context context;
	private String cityId;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
		TestServer.registerAndLogin(context);
		// a city of its own per test, so each test sees only its own scenes
		cityId = "1019" + String.valueOf(System.identityHashCode(this) % 100000 + 100000);
	}

	@Test
	public void aSceneWithPhotoAndVoiceIsUploadedQueriedAndServedBack() throws Exception {
		byte[] photo = jpeg(64, 48);
		byte[] voice = "#!AMR\n voice of the scene".getBytes(StandardCharsets.UTF_8);

		assertEquals("1", new JSONObject(uploadScene("雨后彩虹", photo, voice)).getString("result"));

		JSONObject reply = new JSONObject(scenes(null));
		assertEquals("1", reply.getString("result"));
		JSONArray scenes = reply.getJSONArray("scenes");
		assertEquals(1, scenes.length());
		JSONObject scene = scenes.getJSONObject(0);
		assertEquals("64", scene.getString("imageWidth"));
		assertEquals("48", scene.getString("imageHeight"));
		assertEquals("雨后彩虹", scene.getJSONObject("extra").getJSONObject("content").getString("description"));
		assertEquals("0", scene.getString("laudQuantity"));
		assertArrayEquals(photo, fetch(scene.getString("imageName")));
		assertTrue(scene.getString("voiceName").matches("http://media0[1-3]\\.forecast-hub\\.example/voice/.*\\.amr"));
		assertArrayEquals(voice, fetch(scene.getString("voiceName")));
	}

	@Test
	public void scenesComeNewestFirstAndPageByTheOffset() throws Exception {
		uploadScene("first", jpeg(10, 10), null);
		uploadScene("second", jpeg(10, 10), null);

		JSONObject page1 = new JSONObject(scenes(null, 1));
		JSONObject page2 = new JSONObject(scenes(page1.getString("offset"), 1));

		assertEquals("second", description(page1.getJSONArray("scenes").getJSONObject(0)));
		assertEquals("first", description(page2.getJSONArray("scenes").getJSONObject(0)));
	}

	@Test
	public void aSecondLaudOfTheSameUserIsRefused() throws Exception {
		String name = uploadedName();

		JSONObject first = new JSONObject(laud(name));
		JSONObject second = new JSONObject(laud(name));

		assertEquals(1, first.getInt("result"));
		assertEquals(0, second.getInt("result"));
		assertEquals("user has luad.", second.getString("detail"));
		assertEquals(1, new JSONObject(opinions(name)).getJSONArray("conclusions").getJSONObject(0).getInt("laudQuantity"));
		final Box<String> box = new Box<String>();
		new InspectLaudedAsyncTask(context) {
			@Override
			protected void onPostExecute(String s) {
				box.put(s);
			}
		}.execute(new JSONArray().put(name));
		assertEquals(1, new JSONObject(box.take()).getJSONArray("conclusions").getJSONObject(0).getInt("hasLauded"));
	}

	@Test
	public void commentsAreUploadedAndQueriedNewestFirst() throws Exception {
		String name = uploadedName();
		byte[] voice = "#!AMR\n a spoken comment".getBytes(StandardCharsets.UTF_8);

		assertEquals("1", new JSONObject(comment(name, "text", "真漂亮", null, null)).getString("result"));
		assertEquals("1", new JSONObject(comment(name, "voice", null, voice, "amr")).getString("result"));

		final Box<String> box = new Box<String>();
		new GetCommentAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(name, 10, null);
		JSONObject reply = new JSONObject(box.take());
		assertEquals("1", reply.getString("result"));
		JSONArray comments = reply.getJSONArray("comments");
		assertEquals(2, comments.length());
		assertEquals("voice", comments.getJSONObject(0).getString("commentType"));
		assertEquals("真漂亮", comments.getJSONObject(1).getString("content"));
		assertEquals("{'nickname':'li','portrait:''}", comments.getJSONObject(1).getString("extra"));
		// the app plays a voice comment from media.example/voice/<voiceName>.amr
		assertArrayEquals(voice, fetch("http://media.example/voice/" + comments.getJSONObject(0).getString("voiceName") + ".amr"));
	}

	@Test
	public void anEmptyTextCommentIsNotSent() {
		assertEquals(null, comment(uploadedNameUnchecked(), "text", "", null, null));
	}

	@Test
	public void aChosenPortraitAndAnUploadedOneAreServedBack() throws Exception {
		final Box<String> local = new Box<String>();
		new LocalPortraitUploadAsyncTask(context) {
			@Override
			protected void onPostExecute(String s) {
				local.put(s);
			}
		}.execute("l3");
		assertEquals("1", new JSONObject(local.take()).getString("result"));
		JSONObject chosen = new JSONObject(portrait());
		assertEquals("local", chosen.getString("mode"));
		assertEquals("l3", chosen.getString("imageTag"));

		byte[] photo = jpeg(20, 20);
		final Box<String> uploaded = new Box<String>();
		new PortraitUploadAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				uploaded.put(result);
			}
		}.execute(photo, Constants.ImageSuffix.jpg);
		assertEquals("1", new JSONObject(uploaded.take()).getString("result"));
		JSONObject own = new JSONObject(portrait());
		assertEquals("upload", own.getString("mode"));
		assertArrayEquals(photo, fetch(own.getString("imageName")));
	}

	@Test
	public void aSceneOfNoKnownUserIsRefused() throws Exception {
		new User().logout(context);

		assertEquals("0", new JSONObject(uploadScene("nobody", jpeg(8, 8), null)).getString("result"));
	}

	private String uploadedNameUnchecked() {
		try {
			return uploadedName();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String uploadedName() throws Exception {
		return new JSONObject(uploadScene("scene", jpeg(16, 16), null)).getString("imageName");
	}

	private String uploadScene(String description, byte[] photo, byte[] voice) throws Exception {
		JSONObject extra = new JSONObject().put("cityId", cityId)
				.put("location", new JSONObject().put("lat", "39.9").put("lon", "116.4").put("addr", "北京"))
				.put("content", new JSONObject().put("description", description));
		final Box<String> box = new Box<String>();
		new SceneUploadAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(extra.toString(), photo, Constants.ImageSuffix.jpg, voice, voice == null ? null : "amr");
		return box.take();
	}

	private String scenes(String offset) {
		return scenes(offset, 70);
	}

	private String scenes(String offset, int limit) {
		final Box<String> box = new Box<String>();
		new GetSceneAsyncTask(context) {
			@Override
			protected void onPostExecute(String s) {
				box.put(s);
			}
		}.execute(null, limit, offset, cityId.substring(0, 5), cityId);
		return box.take();
	}

	private String laud(String name) {
		final Box<String> box = new Box<String>();
		new LaudUploadAsyncTask(context) {
			@Override
			protected void onPostExecute(String s) {
				box.put(s);
			}
		}.execute(name);
		return box.take();
	}

	private String opinions(String name) {
		final Box<String> box = new Box<String>();
		new GetCommentsAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(new JSONArray().put(name));
		return box.take();
	}

	private String comment(String name, String type, String content, byte[] voice, String suffix) {
		final Box<String> box = new Box<String>();
		new CommentUploadAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(name, type, content, voice, suffix, "{'nickname':'li','portrait:''}");
		return box.take();
	}

	private String portrait() {
		final Box<String> box = new Box<String>();
		new GetPortraitAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(null);
		return box.take();
	}

	private static String description(JSONObject scene) throws Exception {
		return scene.getJSONObject("extra").getJSONObject("content").getString("description");
	}

	private static byte[] jpeg(int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, Color.BLUE.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** A file the server serves, read as the app's image and media loaders read it. */
	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
