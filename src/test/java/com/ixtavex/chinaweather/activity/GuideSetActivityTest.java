package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GuideInfo;
import com.ixtavex.chinaweather.sync.ServedWeather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;

/** Index management from the settings, and one index's days (Guangzhou's ultraviolet index has seven). */
@RunWith(RobolectricTestRunner.class)
public class GuideSetActivityTest {

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
	}

	@Test
	public void theChosenIndicesAreSavedAndAnIndexShowsItsDays() {
		// the indices listed are those the weather data holds; the detail page reads today's rows
		ServedWeather.save(app, "101280101", null, new SimpleDateFormat("yyyyMMdd").format(new Date()));
		BaseConfigActivity settings = BaseConfigActivityTest.open();
		BaseConfigActivityTest.click(settings, 2);
		GuideSetActivity set = Robolectric.buildActivity(GuideSetActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		ListView list = (ListView) set.findViewById(R.id.listView);
		shadowOf(list).populateItems();
		for (String name : new String[] { "紫外线强度指数", "运动指数" }) {
			int position = row(list, name);
			list.performItemClick(list.getChildAt(position), position, position);
		}
		set.findViewById(R.id.leftBtn).performClick();
		assertTrue(set.isFinishing());
		TestServer.idleUntil(() -> subscribed().equals(Arrays.asList("uv", "yd")));

		GuideDetailActivityNew uv = detail("uv");
		assertEquals("广州生活气象指数", text(uv, R.id.top_title));
		assertEquals("紫外线强度指数", text(uv, R.id.guid_dailydetail_name));
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 3);
		String day3 = new SimpleDateFormat("M月d日").format(day.getTime());
		day.add(Calendar.DAY_OF_MONTH, 3);
		assertEquals("今天|明天|后天|" + day3 + "|" + new SimpleDateFormat("M月d日").format(day.getTime()), text(uv, R.id.day0_date) + "|" + text(uv, R.id.day1_date) + "|"
				+ text(uv, R.id.day2_date) + "|" + text(uv, R.id.day3_date) + "|" + text(uv, R.id.day6_date));
		assertEquals(View.VISIBLE, uv.findViewById(R.id.day6_layout).getVisibility());
		assertEquals(View.VISIBLE, uv.findViewById(R.id.scrollView_calent).getVisibility());
		// sport is a three-day index
		GuideDetailActivityNew sport = detail("yd");
		assertEquals("后天", text(sport, R.id.day2_date));
		assertEquals(View.VISIBLE, sport.findViewById(R.id.day2_layout).getVisibility());
		assertEquals(View.GONE, sport.findViewById(R.id.day3_layout).getVisibility());
		assertEquals(View.VISIBLE, sport.findViewById(R.id.scrollView_calent).getVisibility());
	}

	/** The detail page as a tap on the index in the life-index grid opens it. */
	private GuideDetailActivityNew detail(String index) {
		GuideInfo info = (GuideInfo) app.getGuideDAO().queryInfo("101280101",
				app.getWeatherDAO().getReleaseTime("101280101"), Arrays.asList(index)).get(0);
		Intent intent = new Intent(app, GuideDetailActivityNew.class).putExtra("from", "guideactivity")
				.putExtra("guideInfo", info).putExtra("titlename", "广州");
		return Robolectric.buildActivity(GuideDetailActivityNew.class, intent).setup().get();
	}

	private List<String> subscribed() {
		List<String> keys = new ArrayList<String>();
		for (Object item : app.getGuideItemDAO().getGuideItem(true)) {
			keys.add(((String[]) item)[0]);
		}
		return keys;
	}

	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(text(list.getChildAt(i), R.id.guide_row_name))) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
