package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.Overlay;
import com.evverex.myd.MYDParser;
import com.evverex.myd.tag.MText;
import com.evverex.swf.SWFParser;
import com.evverex.weather.android.bdmap.model.Typhoon;
import com.evverex.weather.android.bdmap.overlayers.MLeidaOverlay;
import com.evverex.weather.android.bdmap.overlayers.MTyhoonRouteOverLay;
import com.evverex.weather.android.bdmap.overlayers.MUploadInfoOverlays;
import com.evverex.weather.android.bdmap.overlayers.WeatherForcastOverlay;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;

import com.vividsolutions.jts.geom.Coordinate;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import weatherserver.TestServer;

/** The map page (wisp://pMapServices.wi) in its four modes, over the replacement server's map data files. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void theRadarPlaysTheLastSixFramesOfTheIndexInOrderAndDrawsOnlyWhatIsInView() throws Exception {
		ActivityController<MapActivity> c = open("wisp://pMapServices.wi#radar");
		final MapActivity map = c.get();
		final MLeidaOverlay radar = (MLeidaOverlay) map.mapView.getOverlays().get(0);
		until(() -> map.playButton.isEnabled() && radar.getFrameSize() == 6);
		assertEquals(View.GONE, map.frameLoadingView.getVisibility());
		// the index names eight frames: the last six, oldest first
		for (int i = 0; i < 6; i++) {
			assertEquals(String.format("2025-08-01 %02d:%02d", 8 + (i + 2) / 6, (i + 2) % 6 * 10), radar.getCurrentTimeString(i));
		}
		Drawn d = draw(map);
		assertEquals(3, d.paths); // the frame's three rings, China in view
		assertTrue(d.texts.contains("2025-08-01 09:10")); // the newest frame shows first
		assertEquals(1, d.bitmaps); // the legend

		SeekBar seek = map.frameSeekBar;
		click(map, R.id.start);
		run(2100);
		assertEquals(2, seek.getProgress());
		click(map, R.id.start); // pause
		run(2000);
		assertEquals(2, seek.getProgress());
		click(map, R.id.forward);
		assertEquals(3, seek.getProgress());
		click(map, R.id.rewind);
		click(map, R.id.rewind);
		assertEquals(1, seek.getProgress());
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 4, true);
		assertTrue(draw(map).texts.contains("2025-08-01 09:00"));
		click(map, R.id.icon);
		assertFalse(radar.isbIsLegend());
		assertEquals(0, draw(map).bitmaps);

		// zoomed in on Beijing, the ring over Urumqi is out of view and is not drawn
		map.mapView.getController().setCenter(new GeoPoint(39904000, 116407000));
		map.mapView.getController().setZoom(7);
		assertEquals(2, draw(map).paths);

		Config.getInstance().setItem("user_location", "121.473&31.23&" + System.currentTimeMillis() / 1000);
		click(map, R.id.locationnow);
		assertEquals(new GeoPoint(31230000, 121473000).toString(), map.getMapCenter().toString());

		click(map, R.id.refresh);
		assertEquals("重新获取最新的雷达数据...", ShadowToast.getTextOfLatestToast());
		until(() -> radar.getFrameSize() == 6);
		c.pause().stop().destroy();
	}

	@Test
	public void anIndexOfAnotherVersionHasItsFramesReadAsSwf() throws Exception {
		// this test's radar data, made with the project's SWF and MYD tools, is served in place of the static one
		File radar = new File(TestServer.store(), "files/mapdata/radar");
		radar.mkdirs();
		StringBuilder index = new StringBuilder("<leidasj Version=\"1.0\">");
		for (int i = 0; i < 2; i++) {
			String name = "ACHN.QREF000.20250801.07" + (4 + i) + "000.swf";
			index.append("<leidaProps code=\"\" title=\"\" data=\"").append(name).append("\"/>");
			SWFParser swf = new SWFParser();
			swf.setBounds(7337, 1761, 13537, 5611);
			swf.addPolygon(new Coordinate[] { new Coordinate(116, 39.5), new Coordinate(117, 39.5), new Coordinate(117, 40.5) });
			swf.addTime("2025-08-01 07:" + (4 + i) + "0");
			swf.addFrame("frame");
			swf.encodeToFile(new File(radar, name).getPath());
		}
		MYDParser wrapped = new MYDParser();
		wrapped.setBounds(7337, 1761, 13537, 5611);
		wrapped.setCompressed(true);
		wrapped.addTag(new MText(index.append("</leidasj>").toString()));
		wrapped.encodeToFile(new File(radar, "leida.myd").getPath());
		try {
			ActivityController<MapActivity> c = open("wisp://pMapServices.wi#radar");
			final MLeidaOverlay frames = (MLeidaOverlay) c.get().mapView.getOverlays().get(0);
			until(() -> frames.getFrameSize() == 2);
			assertEquals("2025-08-01 07:40", frames.getCurrentTimeString(0));
			Drawn d = draw(c.get());
			assertEquals(1, d.paths);
			assertTrue(d.texts.contains("2025-08-01 07:50"));
			c.pause().stop().destroy();
		} finally {
			for (File f : radar.listFiles()) {
				f.delete();
			}
		}
	}

	@Test
	public void aTyphoonTrackPlaysNodeByNodeWithItsForecastWarningAreaCirclesAndDetailAndTheListSwapsIt() throws Exception {
		ActivityController<MapActivity> c = open("wisp://pMapServices.wi#typhoon?year=2025&code=2504");
		final MapActivity map = c.get();
		final MTyhoonRouteOverLay route = track(map, "2504");
		assertEquals(0, route.getCurrentFrameIndex());
		for (int node = 1; node < 4; node++) {
			run(400);
			assertEquals(node, route.getCurrentFrameIndex());
		}
		until(() -> !route.bIsPlaying);
		Drawn d = draw(map);
		assertTrue(d.texts.contains("2504号台风"));
		assertTrue(d.texts.contains("可能在台湾东部登陆"));
		assertTrue(d.paths >= 4); // track, forecast path, the warning area filled and outlined
		assertEquals(4, d.circles); // 7- and 10-level wind circles, each filled and outlined
		assertFalse(d.texts.contains("七级风圈半径"));
		click(map, R.id.typhoon_detail);
		assertTrue(draw(map).texts.contains("七级风圈半径"));

		// the list shows this year and the two before; this year's typhoons are served for it
		int year = Calendar.getInstance().get(Calendar.YEAR);
		File thisYear = new File(TestServer.store(), "files/mapdata/typhoon/" + year);
		thisYear.mkdirs();
		for (File f : new File("stubs/weatherserver/static/mapdata/typhoon/2025").listFiles()) {
			Files.copy(f.toPath(), new File(thisYear, f.getName()).toPath());
		}
		try {
			click(map, R.id.typhoon_list);
			Intent toList = shadowOf(map).getNextStartedActivity();
			assertEquals("2504", toList.getStringExtra("typhoon"));
			TyphoonListActivity list = Robolectric.buildActivity(TyphoonListActivity.class, toList).setup().get();
			assertEquals(String.valueOf(year - 2), ((RadioButton) list.findViewById(R.id.year_radio2)).getText().toString());
			final ListView rows = (ListView) list.findViewById(R.id.typhoon_list);
			TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
			assertEquals("2512", ((Typhoon) rows.getAdapter().getItem(0)).getCode());
			assertEquals(View.VISIBLE, rows.getVisibility());
			assertEquals(View.GONE, list.findViewById(R.id.typhoon).getVisibility()); // the loading view
			rows.performItemClick(null, 0, 0);
			Intent back = shadowOf(list).getNextStartedActivity();
			assertTrue(list.isFinishing());
			c.newIntent(back);
			track(map, "2512");
		} finally {
			for (File f : thisYear.listFiles()) {
				f.delete();
			}
			thisYear.delete();
		}
		c.pause().stop().destroy();
	}

	@Test
	public void withoutAYearTheTyphoonIsTheLastOneOfTheNewestYearWithData() throws Exception {
		// no year at all, and a year with no code: both fall back
		for (String link : new String[] { "wisp://pMapServices.wi#typhoon", "wisp://pMapServices.wi#typhoon?year=2025" }) {
			ActivityController<MapActivity> c = open(link);
			track(c.get(), "2512");
			c.pause().stop().destroy();
		}
	}

	@Test
	public void theSurroundingsOfThePagesCityShowBubblesATapOpensThreeDaysAndAnAddedCityRecentres() throws Exception {
		Config.getInstance().setCurrentCity("101010100");
		ActivityController<MapActivity> c = open("wisp://pMapServices.wi#peripheral");
		final MapActivity map = c.get();
		final WeatherForcastOverlay weather = surroundings(map);
		assertEquals(new GeoPoint(39904000, 116407000).toString(), map.getMapCenter().toString());
		// drawing a bubble without weather starts its download, one a second
		until(() -> draw(map).texts.containsAll(Arrays.asList("北京", "天津", "石家庄", "济南", "太原")));
		Drawn d = draw(map);
		assertTrue(d.texts.toString(), d.texts.contains("27\u00B0C"));
		assertTrue(d.texts.contains("天津") && d.texts.contains("28\u00B0C"));
		assertFalse(d.texts.contains("海淀")); // district stations show from zoom 11
		assertTrue(d.bitmaps >= 6); // the weather icons

		Point beijing = map.mapView.getProjection().toPixels(new GeoPoint(39904000, 116407000), null);
		tap(map, beijing.x, beijing.y - 50);
		d = draw(map);
		assertTrue(d.texts.toString(), d.texts.contains("周五") && d.texts.contains("周日") && d.texts.contains("29~19\u00B0C"));

		click(map, R.id.aboutus);
		Intent toAdd = shadowOf(map).getNextStartedActivity();
		assertEquals("mapactivity", toAdd.getStringExtra("from"));
		CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class, toAdd).setup().get();
		CityAddActivityTest.tapHotCity(add, "上海");
		c.newIntent(shadowOf(add).getNextStartedActivity());
		assertEquals(new GeoPoint(31230000, 121473000).toString(), map.getMapCenter().toString());
		assertTrue(weather.size() > 0);
		c.pause().stop().destroy();
	}

	@Test
	public void withoutACityTheSurroundingsAreCentredWhereTheDeviceIs() throws Exception {
		Config.getInstance().setCurrentCity("");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(113.27);
		here.setLatitude(23.13);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
		ActivityController<MapActivity> c = open("wisp://pMapServices.wi#peripheral");
		final MapActivity map = c.get();
		surroundings(map);
		until(() -> new GeoPoint(23129000, 113264000).toString().equals(map.getMapCenter().toString()));
		c.pause().stop().destroy();
	}

	@Test
	public void uploadedInfoIsDrawnAsBoxesWithTheirImages() throws Exception {
		ActivityController<MapActivity> c = open(
				"wisp://pMapServices.wi#custom?srcadd=http://data.dallanor.com.cn/mapdata/upload/userdata.xml");
		final MapActivity map = c.get();
		run(100);
		final MUploadInfoOverlays info = (MUploadInfoOverlays) map.mapView.getOverlays().get(0);
		draw(map); // the first draw starts the download
		until(() -> info.getMBR() != null);
		run(100);
		Drawn d = draw(map);
		assertTrue(d.texts.toString(), d.texts.contains("温度") && d.texts.contains("27℃") && d.texts.contains("0.4mm"));
		assertEquals(1, d.bitmaps); // the fetched image
		c.pause().stop().destroy();
	}

	/** What DispatchURIActivity starts for the link, built, and the map view laid out. */
	private static ActivityController<MapActivity> open(String link) {
		Context app = RuntimeEnvironment.getApplication();
		DispatchURIActivity d = Robolectric.buildActivity(DispatchURIActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), i.getComponent().getClassName());
		ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class, i.setClass(app, MapActivity.class)).setup();
		CityManagerActivityTest.lay(c.get().mapView, 800);
		return c;
	}

	/** Waits until the typhoon with that code plays on the map; returns its overlay. */
	private static MTyhoonRouteOverLay track(final MapActivity map, final String code) throws Exception {
		final MTyhoonRouteOverLay[] route = new MTyhoonRouteOverLay[1];
		until(() -> {
			for (Overlay o : map.mapView.getOverlays()) {
				if (o instanceof MTyhoonRouteOverLay && ((MTyhoonRouteOverLay) o).getTypoon() != null
						&& code.equals(((MTyhoonRouteOverLay) o).getTypoon().getCode()) && ((MTyhoonRouteOverLay) o).bIsPlaying) {
					route[0] = (MTyhoonRouteOverLay) o;
				}
			}
			return route[0] != null;
		});
		return route[0];
	}

	/** Waits for the surrounding weather overlay. */
	private static WeatherForcastOverlay surroundings(final MapActivity map) throws Exception {
		final WeatherForcastOverlay[] w = new WeatherForcastOverlay[1];
		until(() -> {
			for (Overlay o : map.mapView.getOverlays()) {
				if (o instanceof WeatherForcastOverlay) {
					w[0] = (WeatherForcastOverlay) o;
				}
			}
			return w[0] != null;
		});
		return w[0];
	}

	private static void click(MapActivity map, int id) {
		map.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(MapActivity map, int x, int y) {
		long t = SystemClock.uptimeMillis();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lets ms of the clock pass, in 100 ms steps, while the download thread works. */
	private static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Lets the clock run until the condition holds (30 s of the clock at most). */
	private static void until(Callable<Boolean> condition) throws Exception {
		for (int k = 0; !condition.call(); k++) {
			assertTrue("timed out", k < 300);
			run(100);
		}
	}

	private static Drawn draw(MapActivity map) {
		Drawn d = new Drawn();
		map.mapView.draw(d);
		return d;
	}

	/** A canvas that notes what the map draws. */
	static final class Drawn extends Canvas {
		final List<String> texts = new ArrayList<String>();
		int paths;
		int circles;
		int bitmaps;

		Drawn() {
			super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawPath(Path path, Paint paint) {
			paths++;
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			if (radius > 5) {
				circles++;
			}
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps++;
		}
	}
}
