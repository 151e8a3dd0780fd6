package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.ImageWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** Publishing the camera's marked photo with its voice note. */
@RunWith(ServerTestRunner.class)
public class PhotoPublishActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	private String city;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		// the city the camera screen located
		city = "1019" + (System.identityHashCode(this) % 10000 + 10000);
		app.setLocationName(city);
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.location");
	}

	@Test
	public void thePhotoWithItsVoiceIsPublishedAndTheWallShowsIt() throws Exception {
		TestServer.registerAndLogin(app);
		System.setProperty("baidu.location", "116.40,39.90,北京市东城区");
		PhotoPublishActivity publish = open();
		TestServer.idleUntil(() -> "北京市东城区".equals(publish.timeView.getText().toString()));
		assertEquals("3'", ((TextView) publish.findViewById(R.id.photo_duration)).getText().toString());
		assertEquals(View.VISIBLE, publish.findViewById(R.id.photo_audio_layout).getVisibility());

		((EditText) publish.findViewById(R.id.photo_desc)).setText("江边晚霞");
		publish.findViewById(R.id.photo_publish).performClick();
		TestServer.idleUntil(() -> publish.isFinishing());

		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("FINISH_CAMERA", sent.get(sent.size() - 1).getAction());
		WeatherPhotoActivity wall = WeatherPhotoActivityTest.open(app, city);
		TestServer.idleUntil(() -> wall.loadingLayout.getVisibility() == View.GONE);
		ImageWrapper photo = (ImageWrapper) wall.photoAdapter.getItem(0);
		assertEquals("江边晚霞", photo.des);
		assertEquals("北京市东城区", photo.address);
		assertTrue(photo.voicePath.endsWith(".amr"));
	}

	@Test
	public void withoutAFixOrWhenTheServerRefusesTheUploadNothingIsPublished() throws Exception {
		PhotoPublishActivity publish = open();
		TestServer.idleUntil(() -> "定位失败,请点击重新定位".equals(publish.timeView.getText().toString()));
		publish.findViewById(R.id.photo_publish).performClick();
		assertEquals("请先定位", ShadowToast.getTextOfLatestToast());

		System.setProperty("baidu.location", "116.40,39.90,北京市东城区");
		publish.findViewById(R.id.photo_location).performClick();
		TestServer.idleUntil(() -> publish.located);
		// nobody is logged in, so the server refuses the photo
		publish.findViewById(R.id.photo_publish).performClick();
		TestServer.idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(publish.publishButton.isClickable());
		assertEquals(View.GONE, publish.progressBar.getVisibility());
		assertFalse(publish.isFinishing());
	}

	/** The publish screen as the camera opens it, with the marked photo and a 3 s voice note. */
	private PhotoPublishActivity open() throws Exception {
		File mark = folder.newFile("mark_1.jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_INT_RGB),
				"jpg", mark);
		File voice = folder.newFile("chinaweather_20240101093000.amr");
		Files.write(voice.toPath(), "#!AMR\n evening".getBytes(StandardCharsets.UTF_8));
		Intent intent = new Intent(app, PhotoPublishActivity.class).putExtra("pic_url", mark.getPath())
				.putExtra("voicePath", voice.getPath()).putExtra("duration", 3000L);
		return Robolectric.buildActivity(PhotoPublishActivity.class, intent).setup().get();
	}
}
