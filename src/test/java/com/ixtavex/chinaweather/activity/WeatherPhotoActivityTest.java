package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.ImageWrapper;
import com.ixtavex.chinaweather.camera.CameraActivity;

import cn.com.dallanor.api.SceneUploadAsyncTask;
import cn.com.dallanor.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** The photo wall of a city, opened from the city page. */
@RunWith(ServerTestRunner.class)
public class WeatherPhotoActivityTest {

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
	}

	@Test
	public void theCityPageOpensItsWallAndAPhotoOpensThePhotoPage() throws Exception {
		LoginActivityTest.logIn(app);
		String name = upload("101010100", "雪后故宫");
		CityManagerActivityTest.follow(app, "101010100");
		WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the main screen opened at its start
		}

		main.views.get(main.viewPager.getCurrentItem()).findViewById(R.id.xl).performClick();
		TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		WeatherPhotoActivity wall = Robolectric.buildActivity(WeatherPhotoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TestServer.idleUntil(() -> wall.loadingLayout.getVisibility() == View.GONE);

		assertEquals(View.GONE, wall.loginLayout.getVisibility());
		assertEquals("雪后故宫", ((ImageWrapper) wall.photoAdapter.getItem(0)).des);
		photos(wall).get(0).performClick();
		Intent detail = shadowOf(wall).getNextStartedActivity();
		assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("pic_url").endsWith("/" + name + ".jpg"));
		assertEquals("雪后故宫", detail.getStringExtra("description"));
		wall.findViewById(R.id.cameraButton).performClick();
		assertEquals(CameraActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutTheWallOffersTheLogin() {
		WeatherPhotoActivity wall = open(app, "101020100");

		assertEquals(View.VISIBLE, wall.loginLayout.getVisibility());
		wall.loginLayout.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void afterLoggingInFromTheWallItsPromptIsGone() throws Exception {
		ActivityController<WeatherPhotoActivity> wall = Robolectric.buildActivity(WeatherPhotoActivity.class,
				new Intent(app, WeatherPhotoActivity.class).putExtra("displayId", "101020100").putExtra("displayCityName", "城市")).setup();
		wall.get().loginLayout.performClick();
		wall.pause().stop();
		String[] account = TestServer.registerAndLogin(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(wall.get()).getNextStartedActivity())
				.setup().get();
		LoginActivityTest.type(login, account[0], account[1]);
		TestServer.idleUntil(() -> app.getSharedPreferences("config", 0).getBoolean("isLogin", false));
		login.findViewById(R.id.btn_back).performClick();
		wall.restart().resume();
		assertEquals(View.GONE, wall.get().loginLayout.getVisibility());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndPullingDownRefreshes() throws Exception {
		TestServer.registerAndLogin(app);
		String city = "1019" + (System.identityHashCode(this) % 10000 + 10000);
		for (int i = 0; i < 71; i++) {
			upload(city, "photo " + i);
		}
		WeatherPhotoActivity wall = open(app, city);
		TestServer.idleUntil(() -> wall.loadingLayout.getVisibility() == View.GONE);
		assertEquals(70, photos(wall).size());

		CityManagerActivityTest.lay(wall.photoListView, 800);
		wall.photoListView.scrollTo(0, 100000);
		TestServer.idleUntil(() -> photos(wall).size() == 71);
		assertEquals("photo 0", ((ImageWrapper) wall.photoAdapter.getItem(70)).des);

		upload(city, "newest");
		wall.photoListView.scrollTo(0, 0);
		wall.photoListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wall.photoListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
		TestServer.idleUntil(() -> "newest".equals(((ImageWrapper) wall.photoAdapter.getItem(0)).des));
		assertEquals(70, photos(wall).size());
	}

	static WeatherPhotoActivity open(Application app, String cityId) {
		Intent intent = new Intent(app, WeatherPhotoActivity.class).putExtra("displayId", cityId)
				.putExtra("displayCityName", "城市");
		return Robolectric.buildActivity(WeatherPhotoActivity.class, intent).setup().get();
	}

	/** Uploads a photo of the city as the publish screen does (the app's user must be logged in). */
	static String upload(String cityId, String description) throws Exception {
		return upload(cityId, description, null);
	}

	/** The same with a voice note (AMR). */
	static String upload(String cityId, String description, byte[] voice) throws Exception {
		JSONObject extra = new JSONObject().put("cityId", cityId)
				.put("location", new JSONObject().put("lat", "39.9").put("lon", "116.4").put("addr", "北京"))
				.put("content", new JSONObject().put("description", description));
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(30, 40,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "jpg", jpeg);
		final TestServer.Box<String> box = new TestServer.Box<String>();
		new SceneUploadAsyncTask(RuntimeEnvironment.getApplication()) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(extra.toString(), jpeg.toByteArray(), Constants.ImageSuffix.jpg, voice, voice == null ? null : "amr");
		JSONObject reply = new JSONObject(box.take());
		assertEquals("1", reply.getString("result"));
		return reply.getString("imageName");
	}

	/** The photos the wall shows. */
	static List<ImageView> photos(WeatherPhotoActivity wall) {
		List<ImageView> out = new ArrayList<ImageView>();
		collect(wall.photoListView, out);
		return out;
	}

	private static void collect(View v, List<ImageView> out) {
		if (v instanceof ImageView) {
			out.add((ImageView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
