/*
 * Plain Activity that only shows the main layout and writes a log line; it repeats CustomWeather's
 * menu constants and button fields but has no map setup, listeners or menu handling.
 */
package com.evverex.weather.android.bdmap.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.GeoPoint;
import com.ixtavex.chinaweather.R;
import com.evverex.weather.android.bdmap.overlayers.WeatherForcastOverlay;

public class testView extends Activity {

	/**
	 * Shares the log tag with CustomWeather, so messages from both screens appear under one tag.
	 */
	private static final String TAG = "SurroundingWeather";

	/** 定义菜单中的图层功能号 */
	protected final static int MENU_BG = Menu.FIRST | 50;

	protected final static int MENU_VECT = Menu.FIRST | 511;

	protected final static int MENU_STAT = 512;

	/** 定义菜单中的设置功能号 */
	protected final static int MENU_SET = MENU_BG + 1;

	private ImageButton map_history_ibn;

	private ImageButton map_location_ibn;

	private ImageButton map_refresh_ibn;

	private ImageButton map_search_ibn;

	private ImageButton map_zoomin_ibn;

	private ImageButton map_zoomout_ibn;

	private View mView;

	private WeatherForcastOverlay overlay;

	GeoPoint pPosition = null;

	Handler handler = new Handler();

	Runnable runnable = null;

	private SearchRecentSuggestions suggestions;

	private boolean MODE_SEARCH = false;

	@Override
	protected void onCreate(Bundle icicle) {
		// super.onCreate runs first; setContentView then inflates the main layout, whose buttons
		// get no listeners here.
		super.onCreate(icicle);
		setContentView(R.layout.main);
		Log.d(TAG, "onCreate");
	}

}
