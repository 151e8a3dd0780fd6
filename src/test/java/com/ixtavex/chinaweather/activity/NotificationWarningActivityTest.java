package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.NotificationBarTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;

/** The warning list a warning notification opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWarningActivityTest {

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		NotificationBarTest.startedWith(app);
		NotificationBarTest.clearSettings();
	}

	@After
	public void tearDown() {
		NotificationBarTest.clearSettings();
	}

	@Test
	public void listsTheFollowedCitiesWarningsMarksThemReadAndEnterOpensTheApp() {
		NotificationBarTest.followAndSync(app);
		Intent fromBar = shadowOf(NotificationBarTest.notifications(app).get(0).contentIntent).getSavedIntent();
		NotificationWarningActivity a = Robolectric.buildActivity(NotificationWarningActivity.class, fromBar).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.attention_warning_area_text)).getText() + " "
					+ ((TextView) row.findViewById(R.id.attention_warning_title_text)).getText() + " "
					+ ((TextView) row.findViewById(R.id.attention_warning_time_text)).getText());
		}
		assertEquals(Arrays.asList("北京市气象台 雷电黄色预警 发布时间：05-20 13:30", "上海中心气象台 暴雨蓝色预警 发布时间：05-20 10:05",
				"上海中心气象台 大风蓝色预警 发布时间：05-20 11:20"), rows);
		assertTrue(app.getWarningDAO().queryAttIsReadInfo(Arrays.asList(NotificationBarTest.BEIJING,
				NotificationBarTest.SHANGHAI), "0").isEmpty());

		buttons(a.getWindow().getDecorView()).get(1).performClick();
		assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void withTheSettingOnlyTheCurrentCitysWarningsAreListedAndARowOpensItsDetail() {
		Config.getInstance().setNotificationFlag("notificationFlag", "true");
		NotificationBarTest.followAndSync(app);
		NotificationWarningActivity a = Robolectric.buildActivity(NotificationWarningActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.notification).getVisibility());
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(WarningDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1305201330", ((WarningInfo) detail.getSerializableExtra("warningInfo")).getWarningID());
		assertTrue(a.isFinishing());

		// a downward swipe over the list closes it
		NotificationWarningActivity swiped = Robolectric.buildActivity(NotificationWarningActivity.class).setup().get();
		View rows = swiped.findViewById(R.id.listview);
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
		assertTrue(swiped.isFinishing());
	}

	private static List<Button> buttons(View v) {
		List<Button> out = new ArrayList<Button>();
		if (v instanceof Button) {
			out.add((Button) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
