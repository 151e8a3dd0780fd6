package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;


import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.camera.CameraActivity;
import com.ixtavex.chinaweather.service.RecordService;
import com.ixtavex.chinaweather.service.RecordServiceTest;
import com.ixtavex.chinaweather.util.FileUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.ServerTestRunner;


/**
 * The screens as a person uses them at 360×640dp: what takes a tap has a size, draws a picture, a
 * word or a background, lies in the window or in a view that scrolls, no other view lies over it,
 * and a touch at its centre does its job.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TapTargetsTest {

	private static final String GUANGZHOU = "101280101";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;

	@Before
	public void setUp() {
		app = WeatherActivityTest.freshApplication();
	}

	/** Guangzhou followed as the current city, its province chosen and its weather saved. */
	private WeatherActivity main() {
		WeatherActivity a = WeatherActivityTest.start(app, "10128", GUANGZHOU);
		tapGuidesAway(a);
		return a;
	}

	/** The first-run guides lie over the screen until a touch takes them away. */
	private static void tapGuidesAway(WeatherActivity a) {
		for (int id : new int[] { R.id.guider1Layout, R.id.guider2Layout, R.id.guider3Layout, R.id.guider8Layout }) {
			if (a.findViewById(id).isShown()) {
				tap(a.findViewById(id));
				assertEquals(View.GONE, a.findViewById(id).getVisibility());
			}
		}
	}

	@Test
	public void onTheCityPageTouchesOnTheNextDayTheAirAndTheNewsOpenTheirScreens() {
		WeatherActivity a = main();
		View page = a.views.get(1);
		tap(page.findViewById(R.id.nextday_date));
		assertEquals(SevenWeatherActivity.class.getName(), started(a));
		tap(page.findViewById(R.id.kq));
		assertEquals(AirInfoActivity.class.getName(), started(a));
		TextView news = (TextView) page.findViewById(R.id.readweather1);
		assertEquals("更多天气", news.getText().toString());
		tap(news);
		assertEquals(ReadActivity.class.getName(), started(a));
		tap(page.findViewById(R.id.xl));
		assertEquals(WeatherPhotoActivity.class.getName(), started(a));
	}

	@Test
	public void aTouchOnAnIndexCellsNameOpensItsDetail() {
		WeatherActivity a = main();
		tap(a.findViewById(R.id.m4));
		tapGuidesAway(a);
		GridView grid = (GridView) a.findViewById(R.id.live_weather_guide_view);
		tap(grid.getChildAt(0).findViewById(R.id.item_guide_live_weather_name));
		assertEquals(GuideDetailActivityNew.class.getName(), started(a));
	}

	@Test
	public void theLoggedOutPhotoWallShowsItsLoginPromptAndATouchOnItOpensTheLogin() {
		WeatherPhotoActivity wall = Robolectric.buildActivity(WeatherPhotoActivity.class,
				new Intent(app, WeatherPhotoActivity.class).putExtra("displayId", GUANGZHOU)
						.putExtra("displayCityName", "广州")).setup().get();
		assertTrue(WeatherActivityTest.texts(wall.loginLayout).contains("点击登录"));
		tap(wall.loginLayout);
		assertEquals(LoginActivity.class.getName(), started(wall));
	}

	@Test
	public void theClosedMenuDoesNotShowThroughTheMainScreen() {
		WeatherActivity a = main();
		// the quick view lies beneath the root, so the root's background must cover it whole
		assertEquals(PixelFormat.OPAQUE, a.rootLayout.getBackground().getOpacity());
		assertEquals(R.drawable.bg_rainning, shadowOf(a.rootLayout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void onTheCameraEachControlTakesItsTouchADragShowsTheNextCardAndAPressRecords() throws Exception {
		FileUtil.aduiofileStorageDir = folder.newFolder("Recorder").getPath() + "/";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		main();
		app.setLocationName(GUANGZHOU);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager cards = (ViewPager) camera.findViewById(R.id.pager);
		assertEquals(0, cards.getCurrentItem());
		drag(cards, 0.8f, 0.2f);
		assertEquals(1, cards.getCurrentItem());

		List<String> bad = new ArrayList<String>();
		check(camera, bad);
		// a press and release on 按住说话 records; the release also ends what the check's touch began
		View talk = camera.findViewById(R.id.touchLayout);
		assertTrue(WeatherActivityTest.texts(talk).contains("按住说话"));
		long t = SystemClock.uptimeMillis();
		touch(talk, MotionEvent.ACTION_DOWN, t);
		RecordServiceTest.startRequested(app);
		assertTrue(RecordService.recording);
		touch(talk, MotionEvent.ACTION_UP, t);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.camera_view))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		tap(camera.findViewById(R.id.capture_button));
		assertEquals(View.VISIBLE, camera.findViewById(R.id.preview_frame).getVisibility());
		check(camera, bad);
		tap(camera.findViewById(R.id.victory_button));
		Intent publish = shadowOf(camera).getNextStartedActivity();
		check(Robolectric.buildActivity(PhotoPublishActivity.class, publish).setup().get(), bad);
		assertTrue(bad.toString(), bad.isEmpty());
	}

	@Test
	public void theWarningPagesKeepTheirDotsToggleBackAndShareInTheWindow() {
		WeatherActivity w = WeatherActivityTest.start(app, "10102", "101020100");
		tapGuidesAway(w);
		tap(w.views.get(1).findViewById(R.id.seeyj));
		WarningMainActivity a = Robolectric
				.buildActivity(WarningMainActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> bad = new ArrayList<String>();
		check(a, bad);
		ViewGroup dots = (ViewGroup) a.findViewById(R.id.warning_pageChangePointer_container);
		assertEquals(2, ((ViewGroup) dots.getChildAt(0)).getChildCount());
		assertTrue(inWindow(((ViewGroup) dots.getChildAt(0)).getChildAt(1)));
		ViewPager pages = (ViewPager) a.findViewById(R.id.warning_viewPager);
		drag(pages, 0.8f, 0.2f);
		assertEquals(1, pages.getCurrentItem());
		check(a, bad);
		assertTrue(bad.toString(), bad.isEmpty());

		TextView toggle = (TextView) pages.getChildAt(1).findViewById(R.id.warning_detail_toggle);
		assertEquals("防御指南", toggle.getText().toString());
		tap(toggle);
		assertEquals("标准说明", toggle.getText().toString());
		tap(a.findViewById(R.id.share));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		tap(a.findViewById(R.id.back));
		assertTrue(a.isFinishing());
	}

	@Test
	public void everyTapTargetHasASizeShowsSomethingAndLiesInReach() {
		WeatherActivity main = main();
		List<String> bad = new ArrayList<String>();
		// the closed menu lies beneath the main screen; opened, it lies beside the slid screen
		check(main, main.rootLayout, bad);
		tap(main.findViewById(R.id.tabbarButton));
		settle(main.workSpace);
		check(main, main.workSpace.getChildAt(0), bad);
		Class<?>[] screens = { CityManagerActivity.class, NicknameActivity.class, PortraitChangeActivity.class,
				PersonCenterActivity.class, PersonCenterActivity1.class, PhoneActivity.class,
				EmailModifyActivity.class, ModifyPwdActivity.class, LoginActivity.class, RegistActivity.class,
				CameraActivity.class, WeatherPhotoActivity.class, PhotoDetailActivity.class,
				SevenWeatherActivity.class, CustomAddActivity1.class, CityServiceActivity1.class,
				MyServiceActivity2.class, PlatformInstructionActivity.class, CustomComponentActivity.class,
				WebActivity.class, AboutActivity.class, UserFeedBackActivity.class, WidgetConfigActivity.class,
				NotificationWarningActivity.class, TemperatureSetActivity.class, UpdateSetActivity.class,
				SplashCityActivity.class };
		for (Class<?> c : screens) {
			Intent intent = new Intent(app, c).putExtra("cityid", GUANGZHOU).putExtra("cityname", "广州")
					.putExtra("displayId", GUANGZHOU).putExtra("displayCityName", "广州").putExtra("bind_email_info", "");
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) c, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// a first-run guide lies over its screen until a touch takes it away
			for (int id : new int[] { R.id.guide_layout, R.id.service_guide_layout }) {
				if (a.findViewById(id) != null && a.findViewById(id).isShown()) {
					tap(a.findViewById(id));
				}
			}
			check(a, bad);
		}
		assertTrue(bad.toString(), bad.isEmpty());
	}

	/**
	 * Lists the tap targets of a's window that have no size, draw nothing, lie out of reach or under
	 * another view that takes the touch.
	 */
	private static void check(Activity a, List<String> bad) {
		check(a, a.getWindow().getDecorView(), bad);
	}

	/** As above, for the tap targets within the given view. */
	private static void check(Activity a, View within, List<String> bad) {
		List<View> targets = new ArrayList<View>();
		targets(within, targets);
		for (View v : targets) {
			v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
			boolean inReach = inWindow(v) ? reaches(v) : scrolls(v);
			if (v.getWidth() == 0 || v.getHeight() == 0 || !draws(v) || !inReach) {
				bad.add(a.getClass().getSimpleName() + ":"
						+ (v.getId() == View.NO_ID ? v.toString() : a.getResources().getResourceEntryName(v.getId())));
			}
		}
	}

	private static void targets(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if ((v.hasOnClickListeners() || v instanceof CompoundButton) && v.isClickable()) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				targets(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static boolean draws(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		Drawable background = v.getBackground();
		if (background != null
				&& !(background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 0)) {
			return true;
		}
		if ((v instanceof ImageView && ((ImageView) v).getDrawable() != null)
				|| (v instanceof TextView && ((TextView) v).getText().length() > 0)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (draws(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean inWindow(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
		return x >= 0 && y >= 0 && x < v.getRootView().getWidth() && y < v.getRootView().getHeight();
	}

	/** Whether the window's dispatch of a touch at v's centre ends at v or at a view inside it. */
	private static boolean reaches(View v) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, t);
		View end = v.getRootView();
		for (Object target; end instanceof ViewGroup
				&& (target = ReflectionHelpers.getField(end, "mFirstTouchTarget")) != null;) {
			end = ReflectionHelpers.getField(target, "child");
		}
		touch(v, MotionEvent.ACTION_CANCEL, t);
		for (Object p = end; p instanceof View; p = ((View) p).getParent()) {
			if (p == v) {
				return true;
			}
		}
		return false;
	}

	private static boolean scrolls(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof ScrollView || p instanceof AbsListView || p instanceof ViewPager) {
				return true;
			}
		}
		return false;
	}

	/** Scrolls v into the window as a person would, then touches its centre. */
	private static void tap(View v) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && inWindow(v));
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, t);
		touch(v, MotionEvent.ACTION_UP, t);
	}

	/** Sends one touch event at v's centre through its window. */
	private static void touch(View v, int action, long downTime) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a finger through the window across the middle of v, from one fraction of its width to another. */
	private static void drag(View v, float from, float to) {
		View root = v.getRootView();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action,
					at[0] + v.getWidth() * (from + (to - from) * i / 10), y, 0));
		}
		settle(v);
	}

	/** Lets a second pass and runs the frames that end v's slide or scroll. */
	private static void settle(View v) {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			v.computeScroll();
		}
	}

	private static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
