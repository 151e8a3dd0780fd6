/*
 * Runs the typhoon track mode of the map screen. onEnter builds and styles a route overlay, then
 * loadTrack finds a typhoon and reads its track on the map's download thread before playback
 * starts on the main thread. Every change of playState goes through controlPlayback, where 0 is
 * playing, 1 stopped and 2 paused; buttons, intents from the typhoon list and onExit all call it.
 * The overlay and typhoon fields are shared by all methods and are null before onEnter and after
 * onExit.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import com.ixtavex.chinaweather.R;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.evverex.weather.android.bdmap.model.Typhoon;
import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.evverex.weather.android.bdmap.overlayers.MOverlay;
import com.evverex.weather.android.bdmap.overlayers.MTyhoonRouteOverLay;
import com.ixtavex.chinaweather.activity.MapActivity;
import com.ixtavex.chinaweather.activity.TyphoonListActivity;
import com.ixtavex.chinaweather.util.MyAndroid;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TyphoonRouteController implements MapModeController {
	private Typhoon typhoon = null;
	private MTyhoonRouteOverLay routeOverlay = null;
	private int playState = 1;

	/**
	 * Commands are 0 start or resume, 1 stop, 2 pause, 3 stop and clear the overlay's typhoon, 4
	 * refresh and play, and 5 zoom to the track; other values do nothing. Without an overlay or a
	 * typhoon, it only marks playback as stopped.
	 */
	void controlPlayback(MapActivity mapActivity, int i) {
		if (routeOverlay == null || typhoon == null) {
			mapActivity.setPlaying(false);
			this.playState = 1;
			return;
		}
		// This task is given to play and refresh; when it runs, it calls this method with 1, which
		// stops playback.
		PlayStopTask playstoptask = new PlayStopTask(this, mapActivity);
		try {
			switch (i) {
			case 0: // '\0'
				// A paused track resumes in place; from stopped, the overlay zooms to the track
				// and plays it again with the detail panel hidden.
				if (playState == 2) {
					routeOverlay.resume();
					mapActivity.setPlaying(true);
					playState = 0;
				} else {
					// loadTrack has read the track into the overlay already; it is read again here
					// (on the main thread) only when the overlay was cleared since.
					if (routeOverlay.getTypoon() != typhoon)
						routeOverlay.setTypoon(typhoon);
					routeOverlay.zoomToTypoon();
					routeOverlay.play(true, playstoptask);
					routeOverlay.setbIsShowDetail(false);
					mapActivity.setPlaying(true);
					playState = 0;
				}
				break;
			case 1: // '\001'
				routeOverlay.stop();
				mapActivity.setPlaying(false);
				playState = 1;
				break;
			case 2: // '\002'
				routeOverlay.pause();
				mapActivity.setPlaying(false);
				playState = 2;
				break;
			case 3: // '\003'
				// Stopping comes first, so playState is 1 when the typhoon is cleared; the next
				// start then finds a mismatch and sets the typhoon again.
				controlPlayback(mapActivity, 1);
				routeOverlay.setTypoon(null);
				break;
			case 4: // '\004'
				routeOverlay.refresh(playstoptask);
				mapActivity.setPlaying(true);
				playState = 0;
				break;
			case 5: // '\005'
				routeOverlay.zoomToTypoon();
				break;
			}
		} catch (Exception exception) {
			// Any failure stops playback and clears the overlay's typhoon.
			controlPlayback(mapActivity, 3);
			exception.printStackTrace();
		}
	}

	@Override
	public final MBR getBounds() {
		return null;
	}

	/**
	 * Reads the typhoon's track into the overlay on the map's download thread, off the main thread
	 * (on entering, the typhoon is looked up there first), then runs then on the main thread.
	 */
	final void loadTrack(final MapActivity mapactivity, final boolean find, final Runnable then) {
		// Posting to MOverlay's static downHandler keeps the lookup and the read off the main
		// thread; runOnUiThread brings then back to it.
		MOverlay.downHandler.post(new Runnable() {
			public void run() {
				try {
					if (find)
						findTyphoon(mapactivity);
					routeOverlay.setTypoon(typhoon);
					mapactivity.runOnUiThread(then);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
	}

	/**
	 * The typhoon of the extras "year" and "code"; without them, the last typhoon of the newest
	 * year with data.
	 */
	final void findTyphoon(MapActivity mapactivity) {
		Intent intent = mapactivity.getIntent();
		String year = intent.getStringExtra("year");
		String typhoonCode = intent.getStringExtra("code");
		// The extras count only when both are non-empty; a year that is not a number, or a code
		// with no match, leaves typhoon unchanged.
		if (!StringUtil.isEmpty(year) && !StringUtil.isEmpty(typhoonCode)) {
			try {
				Iterator iterator;
				int iyear = Integer.valueOf(year);
				List<Typhoon> list = Typhoon.getData(iyear);
				for (iterator = list.iterator(); iterator.hasNext();) {
					Typhoon typhoon1 = (Typhoon) iterator.next();
					if (StringUtil.equals(typhoonCode, typhoon1.getCode())) {
						typhoon = typhoon1;
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// As a fallback, this steps back one year at a time from now and takes the last entry of
		// the first year that has data. For example, with none this year but three last year, it
		// takes the third of those. At 1970 or earlier it takes the current typhoon instead.
		if(typhoon == null){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			do {
				int year1 = calendar.get(1);
				if (year1 <= 1970) {
					typhoon = Typhoon.getCurrentTyphoon();
					break;
				}
				List<Typhoon> list = Typhoon.getData(year1);
				if (list != null && !list.isEmpty()) {
					Typhoon typhoon1 = (Typhoon) list.get(list.size() - 1);
					typhoon = typhoon1;
					break;
				}
				calendar.add(1, -1);
			} while (true);
			
		}
	}

	@Override
	public final void onEnter(MapActivity mapactivity) {

		// 关闭一些按钮
		mapactivity.explainButton.setVisibility(8);
		mapactivity.scenicSpotButton.setVisibility(8);
		mapactivity.airQualityButton.setVisibility(8);

		routeOverlay = new MTyhoonRouteOverLay(mapactivity.mapView, null, mapactivity);
		// Both title paints are red with a 3 px black shadow; text sizes and title positions are
		// dp values converted to pixels.
		Paint paint = new Paint();
		paint.setTextSize(MyAndroid.dipToPx(mapactivity, 18f));
		paint.setColor(Color.RED);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setShadowLayer(3f, 3f, 3f, Color.BLACK);
		paint.setAntiAlias(true);
		routeOverlay.setFirstTitleStyle(MyAndroid.dipToPx(mapactivity, 100f), MyAndroid.dipToPx(mapactivity, 30f),
				paint);
		Paint paint2 = new Paint();
		paint2.setTextSize(MyAndroid.dipToPx(mapactivity, 15f));
		paint2.setColor(Color.RED);
		paint2.setShadowLayer(3f, 3f, 3f, Color.BLACK);
		paint2.setAntiAlias(true);
		paint2.setTypeface(Typeface.DEFAULT);
		routeOverlay.setSecondTitleStyle(MyAndroid.dipToPx(mapactivity, 160f), MyAndroid.dipToPx(mapactivity, 55f),
				paint2);

		// The value is chosen from the image_width dimension in this order: 400 gives 105,
		// otherwise a small screen gives 125, 960 gives 230, 1280 gives 255, and anything else
		// 180. A small screen whose width is 400 still gets 105.
		int legendHeight = 180;
		if (mapactivity.getResources().getDimension(com.ixtavex.chinaweather.R.dimen.image_width) == 400f) {
			legendHeight = 105;
		} else if (MyAndroid.isSmall(mapactivity)) {
			legendHeight = 125;
		} else if (mapactivity.getResources().getDimension(com.ixtavex.chinaweather.R.dimen.image_width) == 960f) {
			legendHeight = 230;
		} else if (mapactivity.getResources().getDimension(com.ixtavex.chinaweather.R.dimen.image_width) == 1280f) {
			legendHeight = 255;
		}

		// The same order applies here: 100 for 400, 115 for a small screen, 160 for 960, otherwise
		// 130, so 1280 also gets 130.
		int detailBottom = 130;
		if (mapactivity.getResources().getDimension(com.ixtavex.chinaweather.R.dimen.image_width) == 400f) {
			detailBottom = 100;
		} else if (MyAndroid.isSmall(mapactivity)) {
			detailBottom = 115;
		} else if (mapactivity.getResources().getDimension(com.ixtavex.chinaweather.R.dimen.image_width) == 960f) {
			detailBottom = 160;
		}
		routeOverlay.setDetailBottom(detailBottom);

		routeOverlay.setLegendPos(5, legendHeight);
		routeOverlay.setbIsLegend(true);
		// Playback starts after onEnter returns, once the track is read.
		loadTrack(mapactivity, true, new PlayStartTask(this, mapactivity));
		return;
	}

	@Override
	public final void onIntent(MapActivity mapactivity, Intent intent) {
		if (intent == null)
			return;
		// Only intents from the typhoon list are handled. The legend and detail flags are saved
		// before stop-and-clear and restored after playback starts, since starting hides the
		// detail panel; the new typhoon is loaded without a lookup.
		if (StringUtil.equals(intent.getStringExtra("from"), "typhoonlistactivity")) {
			final boolean flag = routeOverlay.isbIsLegend();
			final boolean flag1 = routeOverlay.isbIsShowDetail();
			int i = 3;
			controlPlayback(mapactivity, i);
			typhoon = (Typhoon) intent.getSerializableExtra("typhoon");
			final MapActivity activity = mapactivity;
			loadTrack(mapactivity, false, new Runnable() {
				public void run() {
					controlPlayback(activity, 0);
					routeOverlay.setbIsLegend(flag);
					routeOverlay.setbIsShowDetail(flag1);
				}
			});
		}
	}

	/**
	 * 台风的按钮点击之后，会调用这里，地图按钮的
	 */
	@Override
	public final void onViewClick(MapActivity mapactivity, View view) {
		try {
			if (routeOverlay == null) {

			} else {
				switch (view.getId()) {
				case R.id.start:
					// The button toggles: it pauses while playing (state 0) and otherwise starts
					// or resumes.
					if (playState == 0) {
						controlPlayback(mapactivity, 2);
					} else {
						controlPlayback(mapactivity, 0);
					}
					break;
				case R.id.typhoon_list:
					// Pauses a playing track before opening the list, so playback can resume if
					// the same track comes back.
					if (playState == 0)
						controlPlayback(mapactivity, 2);
					Intent intent = new Intent(mapactivity, TyphoonListActivity.class);
					if (typhoon != null)
						intent.putExtra("typhoon", typhoon.getCode());
					mapactivity.startActivity(intent);
					break;
				case R.id.refresh:
					controlPlayback(mapactivity, 4);
					break;
				case R.id.forward:
					routeOverlay.showNext();
					break;
				case R.id.rewind:
					routeOverlay.showPref();
					break;
				case R.id.icon:
					routeOverlay.setbIsLegend(!routeOverlay.isbIsLegend());
					break;
				case R.id.typhoon_detail:
					routeOverlay.setbIsShowDetail(!routeOverlay.isbIsShowDetail());
					break;
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return;
	}

	@Override
	public final void onExit(MapActivity mapactivity) {
		// Stop and clear run while the overlay still exists; once the fields are null,
		// controlPlayback only marks playback as stopped.
		controlPlayback(mapactivity, 3);
		if (routeOverlay != null) {
			routeOverlay.close();
		}
		routeOverlay = null;
		typhoon = null;
	}

}
