package com.ixtavex.chinaweather.widget.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.HistoryWeather;
import com.ixtavex.chinaweather.bean.LiveInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The temperature charts DiagramViewFactory builds from weather.db: the 24-hour chart of the trends
 * tab (its axis must hold every value, each point must sit at its value on that axis) and the
 * monthly chart of the climate tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureChartTest {

	private static final String CITY = "101050101";

	private TemperAbsDiagramBitmap chart(String temperatures) {
		Application app = (Application) RuntimeEnvironment.getApplication();
		LiveInfo live = new LiveInfo();
		live.setArea_id(CITY);
		live.setTime(new Date());
		live.setReleaseTime(new Date());
		live.setTemperature(temperatures);
		app.getLiveDAO().changeInfo(live);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TemperAbsDiagramBitmap chart = new DiagramViewFactory(activity, CITY).createContent(DiagramViewFactory.TDiagramModel.temperature,
				null, null);
		chart.setHeight(400);
		return chart;
	}

	/** Checks the axis holds the values and each point sits on the axis where its value is drawn. */
	private static void assertPlotted(TemperAbsDiagramBitmap chart) {
		List<Double> values = chart.getRow(0);
		List<Double> ticks = chart.mYData;
		double lowest = Collections.min(ticks);
		Integer[][] points = (Integer[][]) chart.mXY.get(0);
		for (int i = 0; i < values.size(); i++) {
			Double v = values.get(i);
			if (v == null) {
				assertNull(points[i][1]);
				continue;
			}
			assertTrue(v + " under the axis " + ticks, v >= lowest);
			assertTrue(v + " over the axis " + ticks, v <= Collections.max(ticks));
			// where drawDiagram puts the axis line for this value
			double base = lowest < 0 ? lowest : 0;
			int line = chart.mHeight - ((int) ((int) ((v - base) / chart.mScale) * chart.mScaleHeight) + chart.mMargin_bottom);
			assertEquals("hour " + i + " value " + v + " axis " + ticks, line, (int) points[i][1]);
		}
	}

	@Test
	public void theScaleHoldsAllNegativeAndWarmDaysAndPointsSitOnIt() {
		assertPlotted(chart("-25|-24|-23|-22|-21|-20|-19|-18|-17|-16|-15|-14|-13|-12|-11|-10|-9|-8|-7|-6|-5|-6|-7|-8|-9"));
		// 2..20 degrees: the padded axis starts below zero, the points must still sit on it
		TemperAbsDiagramBitmap warm = chart("2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|19|18|17|16|15|14");
		assertTrue(Collections.min((List<Double>) warm.mYData) < 0);
		assertPlotted(warm);
	}

	@Test
	public void missingHoursAreGapsAndLeaveTheScaleToTheOthers() {
		TemperAbsDiagramBitmap chart = chart("-12|?|-10|-9|?|?|-6|-5|-4|-3|-2|-1|0|1|2|3|4|?|6|7|8|9|10|11|12");
		assertEquals(25, chart.getRow(0).size());
		assertNull(chart.getData(0, 1));
		assertNotNull(chart.getData(0, 2));
		assertPlotted(chart);
	}

	@Test
	public void missingMonthsOfTheClimateChartPlotAsZero() {
		Application app = (Application) RuntimeEnvironment.getApplication();
		HistoryWeather climate = new HistoryWeather();
		climate.setArea_id(CITY);
		climate.setQ4("-19.0|?|-5.0|5.0|13.0|19.0|22.0|20.0|13.0|5.0|-6.0|-15.0");
		climate.setQ7("-13.0|-8.0|1.0|12.0|20.0|25.0|27.0|25.0|20.0|11.0|-1.0|-10.0");
		climate.setQ8("-25.0|-21.0|-11.0|-1.0|7.0|14.0|18.0|16.0|7.0|-1.0|-12.0|?");
		climate.setQ9("");
		app.getHistoryWeatherDAO().changeInfo(Arrays.asList(climate));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		YearAbsDiagramBitmap chart = new DiagramViewFactory(activity, CITY).createAverageTemperature();
		List<?> rows = chart.mSrcData;
		assertEquals(Arrays.asList(-19.0, 0.0, -5.0, 5.0, 13.0, 19.0, 22.0, 20.0, 13.0, 5.0, -6.0, -15.0), rows.get(0));
		assertEquals(0.0, ((List<?>) rows.get(2)).get(11));
	}
}
