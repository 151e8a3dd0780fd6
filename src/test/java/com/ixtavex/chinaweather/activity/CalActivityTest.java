package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;


import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import weatherserver.TestServer;

/** The almanac, opened from the date on the life-index tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CalActivityTest {

	private Application app;

	@Before
	public void setUp() {
		app = WeatherActivityTest.freshApplication();
	}

	@Test
	public void theAlmanacShowsTheMonthTheLunarDaysAndTheDaysWeather() {
		app.getGeoDAO().savePreferCity("101010100", true);
		Config.getInstance().setItem("Config.CURRENT_PROVINCE", "10101");
		final TestServer.Box<Integer> province = new TestServer.Box<Integer>();
		app.loadCurrentProvince(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				province.put(msg.what);
			}
		});
		province.take();
		ServedWeather.save(app, "101010100");
		WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.m4)).setChecked(true);
		main.findViewById(R.id.live_weather_day_text).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CalActivity.class.getName(), open.getComponent().getClassName());
		final CalActivity cal = Robolectric.buildActivity(CalActivity.class, open).setup().get();
		GridView grid = (GridView) cal.findViewById(R.id.gridView);
		assertEquals(42, grid.getAdapter().getCount());

		// the date picker: 2013-05-20, whose almanac day the server has
		cal.findViewById(R.id.calendar_date_selector).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2013, Calendar.MAY, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.idleUntil(() -> text(cal, R.id.today_pressure_tx).equals("1006hPa"));
		assertEquals("2013年5月20日  ", text(cal, R.id.calendar_date_show));
		// the day shows, the loading state doesn't
		assertTrue(cal.findViewById(R.id.today_weather_tx).isShown());
		assertFalse(cal.findViewById(R.id.loading_text).isShown());
		assertEquals("16~27℃ 多云|南风2级|40%", text(cal, R.id.today_weather_tx) + "|" + text(cal, R.id.today_wind_tx)
				+ "|" + text(cal, R.id.today_rain_amount_tx));
		// the grid starts on the Sunday before 1 May: 28 April
		assertEquals("28 十九|1 劳动节|4 青年节|5 立夏|20 十一|21 小满", cells(grid, 0, 3, 6, 7, 22, 23));

		// a day tapped: its weather and its solar term
		grid.performItemClick(grid.getAdapter().getView(23, null, grid), 23, 23);
		TestServer.idleUntil(() -> text(cal, R.id.today_pressure_tx).equals("1010hPa"));
		assertEquals("2013年5月21日  ", text(cal, R.id.calendar_date_show));
		assertEquals("今天是小满\n", text(cal, R.id.calendar_feast_tx));

		// a swipe to the left shows the next month
		swipe(grid, 300, 50);
		assertEquals("26 十七|12 端午节", cells(grid, 0, 17));
		// its day, 21 June, is asked for, not 21 May again: the server has none
		TestServer.idleUntil(() -> text(cal, R.id.loading_text).equals("数据加载失败,请检测网络"));
		assertEquals("2013年6月21日  ", text(cal, R.id.calendar_date_show));
		swipe(grid, 50, 300);
		assertEquals("28 十九|20 十一", cells(grid, 0, 22));

		// today goes back to the current month
		cal.findViewById(R.id.calendar_get_today).performClick();
		Calendar today = Calendar.getInstance();
		today.setTime(new java.util.Date(System.currentTimeMillis()));
		assertEquals(text(cal, R.id.calendar_date_show), today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1)
				+ "月" + today.get(Calendar.DAY_OF_MONTH) + "日  ");
	}

	@Test
	public void aPickedDayWhoseLoadFailsIsTheHeadersDate() {
		CalActivity cal = Robolectric.buildActivity(CalActivity.class).setup().get();
		TestServer.idleUntil(() -> text(cal, R.id.loading_text).equals("数据加载失败,请检测网络"));
		cal.findViewById(R.id.calendar_date_selector).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// the server has no almanac for 2013-05-25
		picker.updateDate(2013, Calendar.MAY, 25);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TestServer.idleUntil(() -> text(cal, R.id.loading_text).equals("数据加载失败,请检测网络"));
		assertEquals("2013年5月25日  ", text(cal, R.id.calendar_date_show));
		// the failure shows, the previous day's weather doesn't
		assertTrue(cal.findViewById(R.id.loading_text).isShown());
		assertFalse(cal.findViewById(R.id.today_weather_tx).isShown());
	}

	private static void swipe(View grid, float from, float to) {
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 100, 0));
	}

	/** Day number and label of the given grid cells. */
	private static String cells(GridView grid, int... positions) {
		StringBuilder s = new StringBuilder();
		for (int p : positions) {
			View cell = grid.getAdapter().getView(p, null, grid);
			s.append(s.length() == 0 ? "" : "|").append(text(cell, R.id.date_number)).append(' ')
					.append(text(cell, R.id.date_chinese));
		}
		return s.toString();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
