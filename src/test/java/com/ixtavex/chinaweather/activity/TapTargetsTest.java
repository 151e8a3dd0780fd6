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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * The screens as a person uses them at 360×640dp: what takes a tap has a size, draws a picture, a
 * word or a background, lies in the window or in a view that scrolls, and a touch at its centre
 * does its job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TapTargetsTest {

	private static final String GUANGZHOU = "101280101";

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
	public void everyTapTargetHasASizeShowsSomethingAndLiesInReach() {
		WeatherActivity main = main();
		List<String> bad = new ArrayList<String>();
		check(main, bad);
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
			check(a, bad);
		}
		assertTrue(bad.toString(), bad.isEmpty());
	}

	/** Lists the tap targets of a's window that have no size, draw nothing or lie out of reach. */
	private static void check(Activity a, List<String> bad) {
		View root = a.getWindow().getDecorView();
		List<View> targets = new ArrayList<View>();
		targets(root, targets);
		for (View v : targets) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
			boolean inReach = scrolls(v) || (x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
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
		if (v.hasOnClickListeners() || (v instanceof CompoundButton && v.isClickable())) {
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

	private static boolean scrolls(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof ScrollView || p instanceof AbsListView) {
				return true;
			}
		}
		return false;
	}

	/** Scrolls v into the window as a person would, then touches its centre. */
	private static void tap(View v) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		View root = v.getRootView();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && y < root.getHeight() && x < root.getWidth());
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
