package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CommentEntity;
import com.ixtavex.chinaweather.service.RecordServiceTest;
import com.ixtavex.chinaweather.util.FileUtil;

import cn.com.dallanor.api.User;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** The page of one photo, opened from the photo wall. */
@RunWith(ServerTestRunner.class)
public class PhotoDetailActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtil.aduiofileStorageDir = folder.newFolder("Recorder").getPath() + "/";
	}

	@Test
	public void thePhotoShowsItsDetailsPlaysItsVoiceAndTakesTextAndVoiceComments() throws Exception {
		LoginActivityTest.logIn(app);
		PhotoDetailActivity detail = openFromTheWall("雨后", "#!AMR\n rain".getBytes(StandardCharsets.UTF_8));

		assertEquals("雨后", text(detail, R.id.descriptionView));
		assertEquals("北京", text(detail, R.id.addressView));
		assertEquals("0", detail.laudCountView.getText().toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.voiceUrl), new ShadowMediaPlayer.MediaInfo(500, 0));
		detail.playVoiceButton.performClick();
		assertTrue(detail.player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(detail.playing);

		detail.commentEdit.setText("真美");
		detail.findViewById(R.id.commentSendButton).performClick();
		TestServer.idleUntil(() -> detail.commentAdapter != null && detail.commentAdapter.getCount() == 1);
		assertEquals("真美", ((CommentEntity) detail.commentAdapter.getItem(0)).content);
		assertEquals("", detail.commentEdit.getText().toString());

		View record = detail.findViewById(R.id.recordButton);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		RecordServiceTest.speak(RecordServiceTest.startRequested(app), "#!AMR\n nice".getBytes(StandardCharsets.UTF_8));
		Thread.sleep(2100);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		TestServer.idleUntil(() -> detail.commentAdapter.getCount() == 2);
		assertEquals("voice", ((CommentEntity) detail.commentAdapter.getItem(0)).commentType);
	}

	@Test
	public void aPhotoIsLaudedOnceAndASecondLaudIsRefused() throws Exception {
		LoginActivityTest.logIn(app);
		PhotoDetailActivity detail = openFromTheWall("lauded", null);

		detail.laudLayout.performClick();
		TestServer.idleUntil(() -> "1".equals(detail.laudCountView.getText().toString()));
		detail.laudLayout.performClick();
		TestServer.idleUntil(() -> ShadowToast.showedToast("对不起，你已经赞过了！"));
		assertEquals("1", detail.laudCountView.getText().toString());

		PhotoDetailActivity again = Robolectric.buildActivity(PhotoDetailActivity.class, detail.getIntent()).setup().get();
		TestServer.idleUntil(() -> again.hasLauded);
		ShadowToast.reset();
		again.laudLayout.performClick();
		assertEquals("对不起，你已经赞过了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutThePageAsksForTheLogin() throws Exception {
		TestServer.registerAndLogin(app);
		PhotoDetailActivity detail = openFromTheWall("no login", null);
		new User().logout(app);

		detail.commentEdit.setText("真美");
		detail.findViewById(R.id.commentSendButton).performClick();
		assertEquals("对不起，你还没有登录哦", ShadowToast.getTextOfLatestToast());
		detail.laudLayout.performClick();
		assertEquals("对不起，你还没登录哦！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.userButton).performClick();
		Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("fromPhotoDetail", login.getStringExtra("fromPhotoDetail"));
	}

	@Test
	public void aPhotoTheServerNoLongerHoldsEndsItsCommentLoading() throws Exception {
		LoginActivityTest.logIn(app);
		PhotoDetailActivity detail = openFromTheWall("gone", null);
		String pic = detail.getIntent().getStringExtra("pic_url");
		Intent gone = new Intent(detail.getIntent()).putExtra("pic_url", pic.substring(0, pic.lastIndexOf('/') + 1) + "gone.jpg");
		PhotoDetailActivity again = Robolectric.buildActivity(PhotoDetailActivity.class, gone).setup().get();
		TestServer.idleUntil(() -> again.loadingLayout.getVisibility() == View.GONE);
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}

	/** A photo of a city of its own, uploaded by the logged-in user and tapped on the city's wall. */
	private PhotoDetailActivity openFromTheWall(String description, byte[] voice) throws Exception {
		String city = "1019" + (System.identityHashCode(this) % 10000 + 10000);
		WeatherPhotoActivityTest.upload(city, description, voice);
		WeatherPhotoActivity wall = WeatherPhotoActivityTest.open(app, city);
		TestServer.idleUntil(() -> wall.loadingLayout.getVisibility() == View.GONE);
		WeatherPhotoActivityTest.photos(wall).get(0).performClick();
		Intent intent = shadowOf(wall).getNextStartedActivity();
		PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
		TestServer.idleUntil(() -> detail.loadingLayout.getVisibility() == View.GONE);
		return detail;
	}

	private static String text(PhotoDetailActivity detail, int id) {
		return ((TextView) detail.listView.findViewById(id)).getText().toString();
	}
}
