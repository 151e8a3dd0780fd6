package com.ixtavex.chinaweather.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.PhotoPublishActivity;
import com.ixtavex.chinaweather.activity.WeatherActivity;
import com.ixtavex.chinaweather.camera.util.CameraSettings;
import com.ixtavex.chinaweather.camera.view.DayWeatherView;
import com.ixtavex.chinaweather.camera.view.EmptyCardView;
import com.ixtavex.chinaweather.camera.view.NightWeatherView;
import com.ixtavex.chinaweather.camera.view.WeatherDetailView;
import com.ixtavex.chinaweather.camera.view.WeatherSummaryView;
import com.ixtavex.chinaweather.service.RecordService;
import com.ixtavex.chinaweather.service.RecordServiceTest;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.FileUtil;
import com.ixtavex.chinaweather.util.RecordTimerTask;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/**
 * The camera screen (from the photo wall's camera button). The device's two cameras are
 * Robolectric's camera shadow; its SD card is mounted; recordings go to a folder of the test.
 */
@RunWith(ServerTestRunner.class)
public class CameraActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		FileUtil.aduiofileStorageDir = folder.newFolder("Recorder").getPath() + "/";
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aPhotoOfTheFrontCameraWithAVoiceNoteIsPublishedWithTheWeatherCard() throws Exception {
		locatedIn("101010100");
		CameraActivity camera = open();

		assertEquals(5, camera.views.size());
		assertTrue(camera.views.get(0) instanceof EmptyCardView && camera.views.get(1) instanceof WeatherDetailView
				&& camera.views.get(2) instanceof WeatherSummaryView && camera.views.get(3) instanceof NightWeatherView
				&& camera.views.get(4) instanceof DayWeatherView);
		View card = ((View) camera.views.get(1)).findViewById(R.id.weathersummary);
		assertEquals("北京", ((TextView) card.findViewById(R.id.cityname)).getText().toString());
		int top = card.getTop();
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 40, 0));
		assertEquals(top + 30, card.getTop());
		camera.viewPager.setCurrentItem(1);

		((CheckBox) camera.findViewById(R.id.camera_check)).setChecked(true);
		// the app's folder is there, its camera folder not yet
		File photos = new File(CameraSettings.rootPath + CameraSettings.folderName);
		photos.delete();
		photos.getParentFile().mkdirs();
		createSurface(camera);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		camera.findViewById(R.id.capture_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, camera.previewLayout.getVisibility());
		assertEquals(View.GONE, camera.captureLayout.getVisibility());
		String photo = CameraSettings.photoPath;
		assertTrue(new File(photo).isFile());

		hold(camera, 2100);
		TestServer.idleUntil(() -> shadowOf(camera).peekNextStartedActivity() != null);
		Intent publish = shadowOf(camera).getNextStartedActivity();
		assertEquals(PhotoPublishActivity.class.getName(), publish.getComponent().getClassName());
		assertTrue(new File(publish.getStringExtra("pic_url")).length() > 0);
		assertTrue(publish.getStringExtra("pic_url").endsWith(".jpg"));
		// the picture above the bar, from the window's top: no title bar in it
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(publish.getStringExtra("pic_url"), size);
		assertEquals(720, size.outWidth);
		assertEquals(1280 - 2 * 152, size.outHeight);
		assertEquals(new File(FileUtil.aduiofileStorageDir).getPath(),
				new File(publish.getStringExtra("voicePath")).getParent());
		assertTrue(publish.getLongExtra("duration", 0) >= 2000);
		assertEquals(1, publish.getIntExtra("pagePosition", -1));
		TestServer.idleUntil(() -> !new File(photo).exists());
	}

	@Test
	public void aPictureFromTheGalleryIsPublishedAsPicked() throws Exception {
		locatedIn("101010100");
		CameraActivity camera = open();

		camera.findViewById(R.id.activity_take_photo_button).performClick();
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		File picture = folder.newFile("picked.jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
				"jpg", picture);
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(View.VISIBLE, camera.previewLayout.getVisibility());

		camera.findViewById(R.id.victory_button).performClick();
		Intent publish = shadowOf(camera).getNextStartedActivity();
		assertEquals(PhotoPublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(Uri.fromFile(picture), publish.getData());
	}

	@Test
	public void aVoiceNoteUnderTwoSecondsIsNotPublishedAndFiveMinutesEndTheRecording() throws Exception {
		locatedIn("101010100");
		CameraActivity camera = open();

		hold(camera, 0);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(camera).getNextStartedActivity());
		assertFalse(RecordService.recording);

		camera.findViewById(R.id.touchLayout).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		RecordServiceTest.startRequested(app);
		assertTrue(RecordService.recording);
		// what the record timer sends at 300 seconds
		camera.recordHandler.sendEmptyMessage(RecordTimerTask.OVER);
		TestServer.idleUntil(() -> !RecordService.recording);
		assertEquals(View.GONE, camera.recordLayout.getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("录音时间不可超过五分钟", ((TextView) dialog.findViewById(R.id.dialog_content_extra)).getText().toString());
	}

	@Test
	public void withoutALocationTheScreenLocatesAndOffersTheCity() throws Exception {
		app.getGeoDAO().savePreferCity("101020100", true);
		ServedWeather.save(app, "101020100");
		Robolectric.buildActivity(WeatherActivity.class).setup();
		System.setProperty("baidu.location", "116.40,39.90,北京市");
		try {
			CameraActivity camera = open();
			TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals("北京", ((TextView) offer.findViewById(R.id.dialog_content)).getText().toString());

			offer.findViewById(R.id.dialog_positive_btn).performClick();
			assertEquals("101010100", app.getLocationName());
			assertEquals(2, app.getGeoDAO().getSubList().size());
			camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(camera.isFinishing());
			assertEquals("UIRefresh", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
		} finally {
			System.clearProperty("baidu.location");
		}
	}

	/** The app follows the city, shows it on the main screen and was located in it. */
	private void locatedIn(String areaId) {
		app.getGeoDAO().savePreferCity(areaId, true);
		ServedWeather.save(app, areaId);
		Robolectric.buildActivity(WeatherActivity.class).setup();
		app.setLocationName(areaId);
	}

	private CameraActivity open() {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return camera;
	}

	/** What the window does when the camera view's surface comes up. */
	private static void createSurface(CameraActivity camera) {
		SurfaceHolder holder = shadowOf(camera.cameraView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(camera.cameraView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** Holds the record area for the given time, the system running the service the screen starts. */
	private void hold(CameraActivity camera, long millis) throws Exception {
		View touch = camera.findViewById(R.id.touchLayout);
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		RecordServiceTest.startRequested(app);
		Thread.sleep(millis);
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
