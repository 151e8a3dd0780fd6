/*
 * Map activity that shows a full-screen map with button controls, a weather overlay for
 * surrounding conditions and a radar overlay that starts downloading once the screen is created.
 * onCreate wires each button to a listener from a small factory method. The location, refresh and
 * search paths all end in showSurrounding on the shared overlay field, and pPosition carries the
 * last city found by a search. Search results arrive through onNewIntent, which hands the intent
 * to handleIntent. The radar overlay is kept in g_LeidaOverlay so both the back button and
 * onDestroy can close it through releaseAll.
 */
package com.evverex.weather.android.bdmap.test;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.evverex.weather.android.bdmap.MMapActivity;
import com.ixtavex.chinaweather.R;
import com.evverex.weather.android.bdmap.model.Typhoon;
import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.evverex.weather.android.bdmap.overlayers.MLeidaOverlay;
import com.evverex.weather.android.bdmap.overlayers.MPolygonOverlay;
import com.evverex.weather.android.bdmap.overlayers.MRectangleOverlay;
import com.evverex.weather.android.bdmap.overlayers.MTextOverlay;
import com.evverex.weather.android.bdmap.overlayers.MTyhoonRouteOverLay;
import com.evverex.weather.android.bdmap.overlayers.MUploadInfoOverlays;
import com.evverex.weather.android.bdmap.overlayers.WeatherForcastOverlay;

public class CustomWeather extends MMapActivity {

	private static final String TAG = "SurroundingWeather";

	/** 定义菜单中的图层功能号 */
	protected final static int MENU_BG = Menu.FIRST | 50;

	/**
	 * Menu.FIRST is 1, so MENU_BG is 1|50 = 51 and MENU_SET is 52. MENU_VECT is 1|511 = 511, since
	 * bit 0 is already set in 511. MENU_STAT at 512 keeps the two layer items distinct in
	 * onOptionsItemSelected.
	 */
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

	WeatherForcastOverlay overlay;

	/**
	 * Set only by a successful search in handleIntent and stays null until then; the refresh
	 * button passes it on as it is.
	 */
	GeoPoint pPosition = null;

	/**
	 * Created with the activity on the main thread, so runnables posted by putData run there and
	 * may touch the map view.
	 */
	Handler handler = new Handler();

	Runnable runnable = null;

	private SearchRecentSuggestions suggestions;

	/** 回退到上一曾界面 */

	final void goHistory() {
		// Closes the radar overlay before finishing; onDestroy also calls releaseAll.
		releaseAll();
		finish();
	}

	private boolean MODE_SEARCH = false;
	/**
	 * Set by showLeida and stays null if its constructor throws, which is why releaseAll checks it
	 * before closing.
	 */
	MLeidaOverlay g_LeidaOverlay = null;// 雷达显示层;

	/** 填充布局文件主要完成UI布局的创建填充 */
	private View inflateView(int resouce) {
		LayoutInflater mLayout = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayout.inflate(resouce, null);
		return view;
	}

	// 定位事件
	private OnClickListener onClickMyLocation() {
		return new OnClickListener() {
			public void onClick(View v) {
				Log.v(TAG, "定位啦...");
				animateToMyLocation();
				// The center is read right after the move request and used as the point whose
				// surroundings are shown.
				GeoPoint centerPt = mMapView.getMapCenter();
				if (overlay != null) {
					overlay.showSurrounding(centerPt);// 中心点阵为当前定位点阵;
				}
			}
		};
	}

	private OnClickListener onClickRefresh() {
		return new OnClickListener() {
			public void onClick(View v) {
				if (overlay != null) {
					// pPosition is only set by a successful search, so before any search this
					// passes null.
					overlay.showSurrounding(pPosition);
				}
			}
		};
	}

	/** 搜索事件 */
	private OnClickListener onClickSearch() {
		return new OnClickListener() {
			public void onClick(View v) {
				// Goes through the overridden onSearchRequested to open the system search UI; the
				// submitted query is later read from an ACTION_SEARCH intent in handleIntent.
				onSearchRequested();
			}
		};
	}

	private OnClickListener onClickZoomIn() {
		return new OnClickListener() {
			public void onClick(View v) {
				mMapControl.zoomIn();
			}
		};
	}

	private OnClickListener onClickZoomOut() {
		return new OnClickListener() {
			public void onClick(View v) {
				mMapControl.zoomOut();
			}
		};
	}

	/** 释放所有资源 */

	private void releaseAll() {
		if (g_LeidaOverlay != null) {
			g_LeidaOverlay.close();
		}
	}

	/* 展示雷达代码 */
	private void showLeida() {
		try {
			g_LeidaOverlay = new MLeidaOverlay(mMapView,CustomWeather.this);
			g_LeidaOverlay.setMaxLevel(16);
			// m_CurveLevel is static on MPolygonOverlay, so this value applies to every polygon
			// overlay, not only this radar layer.
			MPolygonOverlay.m_CurveLevel = 16;
			g_LeidaOverlay.setbIsLegend(true);
			
			// LeidaRunnable is an instance field initialised during construction, so it is already
			// set when onCreate reaches this call.
			g_LeidaOverlay.download(20, true, LeidaRunnable);
			
		} catch (Exception ex) {
			// Failures are only logged, so the map stays usable without radar; g_LeidaOverlay may
			// be set or null depending on where the throw happened.
			Log.v("Error", "showLeida:" + ex.getMessage());
		}
	}

	/** 周边实况代码 */

	private void showRound() {
		try {
			// Uses its own overlay instance rather than the shared field, centred on the point
			// looked up for a fixed city code.
			WeatherForcastOverlay f = new WeatherForcastOverlay(
					CustomWeather.this, mMapView);
			f.setbIsFUnit(true);// 温度单位: 华氏;
			String code = "101221008";
			GeoPoint pt = f.getPointByCityCode(code);
			f.showSurrounding(pt);
		} catch (Exception ex) {
			Toast
					.makeText(CustomWeather.this,
							"CustomWeather.." + ex.getMessage(),
							Toast.LENGTH_LONG).show();
		}

	}

	private void showTyphoon() {
		Typhoon ty = Typhoon.getCurrentTyphoon();

		MTyhoonRouteOverLay over = new MTyhoonRouteOverLay(mMapView, ty,
				CustomWeather.this);
		over.zoomToTypoon();
		over.setbIsLegend(true);
		over.play();
	}

	/** 展示MBR */
	private void testMBR() {

		// GeoPoint takes microdegrees: 20.8 * 1E6 gives latitude 20800000 and 100.8 * 1E6 gives
		// longitude 100800000.
		GeoPoint myLocation = new GeoPoint((int) (20.8 * 1E6),
				(int) (100.8 * 1E6));
		mMapControl.setCenter(myLocation);

		MBR rect = new MBR(115712390, 39491200, 116958490, 40315420);
		// This local variable shadows the field, so the weather overlay used by the buttons and
		// search is not replaced.
		MRectangleOverlay overlay =  new MRectangleOverlay(rect);
		mMapView.getOverlays().add(overlay);
		zoomToMBR(rect);
	}

	/** handle intent to get search request */
	public void handleIntent(Intent intent) {
		Log.v(TAG, "handleIntent().");
		String action = intent.getAction();
		// Only search intents are handled; any other action is ignored.
		if (Intent.ACTION_SEARCH.equals(action)) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			// 写入数据库游标,下次自动提示..

			if (suggestions != null) {
				// The query is saved for later suggestions only when a suggestions provider has
				// been set.
				suggestions.saveRecentQuery(query, null);
			}

			Toast.makeText(this, "查询[" + query + "]中，请稍候...",
					Toast.LENGTH_SHORT).show();
			GeoPoint pt = overlay.getCityPoint(query);// 定位城市代码;
			if (pt != null) {
				// Stored so the refresh button later redraws the surroundings of this city.
				pPosition = pt;
				Toast.makeText(
						this,
						"正在定位中,请稍后 ....,坐标:" + pPosition.getLatitudeE6()
								+ ":" + pPosition.getLongitudeE6(),
						Toast.LENGTH_SHORT).show();
				overlay.showSurrounding(pPosition);

				// 展示城市名;
				MTextOverlay t = new MTextOverlay(pPosition, query + "气象信息中心");
				mMapView.getOverlays().add(t);
				// invalidate forces a redraw so the new city label appears at once.
				mMapView.invalidate();
			} else {
				// The message appends pPosition, which here still holds the previous search's
				// point, or null if there was none.
				Toast.makeText(this, "找不到该城市...!" + pPosition, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		Log.d(TAG, "onCreate");
		super.onCreate(icicle);
		// Typing with no focused widget starts a local search, which feeds the same path as the
		// search button.
		setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

		/* 百度Map等一系列图层,及调度 */
		mMapView = (MapView) findViewById(R.id.bmapView);
		initMap(this, null, mMapView);
		try {
			// If this throws, overlay stays null; the location and refresh listeners check for
			// that case.
			overlay = new WeatherForcastOverlay(CustomWeather.this, mMapView);
		} catch (Exception ex) {
			Log.v("Error", "overlay:" + ex.getMessage());
		}

		/* 初始化组件 */

		/*****************************************************************************************上方菜单系列*/
		map_history_ibn = (ImageButton) findViewById(R.id.map_history_ibn);
		map_history_ibn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				goHistory();
			}

		});
		
		/*****************************************************************************************搜索按钮系列*/
		map_search_ibn = (ImageButton) findViewById(R.id.map_search_ibn);
		map_search_ibn.setOnClickListener(onClickSearch());

		/*****************************************************************************************刷新按钮系列*/
		map_refresh_ibn = (ImageButton) findViewById(R.id.map_refresh_ibn);
		map_refresh_ibn.setOnClickListener(onClickRefresh());

		
		
		
		/*****************************************************************************************地图缩放按钮系列*/
		map_zoomin_ibn = (ImageButton) findViewById(R.id.map_zoomin_ibn);
		map_zoomin_ibn.setOnClickListener(onClickZoomIn());

		map_location_ibn = (ImageButton) findViewById(R.id.map_location_ibn);
		map_location_ibn.setOnClickListener(onClickMyLocation());

		map_zoomout_ibn = (ImageButton) findViewById(R.id.map_zoomout_ibn);
		map_zoomout_ibn.setOnClickListener(onClickZoomOut());

		
		/* 将地图控制器设设缓存的模式 */
		setUsingCache(true);

		//地图定位系列.
		animateToMyLocation();
		// The default zoom level is set after the move to the current location.
		mMapControl.setZoom(9);// 设置默认的地图显示层次.

		// Radar loading starts last, after the map, overlay and buttons are ready.
		showLeida();// 展示雷达图片;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.v(TAG, "onCreateOptionsMenu().");

		super.onCreateOptionsMenu(menu);

		// 地图图层切换菜单
		SubMenu bgMapMenu = menu.addSubMenu(Menu.FIRST, MENU_BG, MENU_BG, R.string.menu_bg)
				.setIcon(android.R.drawable.ic_menu_more);

		// Both items share group Menu.FIRST and use their ids as order, so the vector item (511)
		// sorts before the satellite item (512).
		bgMapMenu.add(Menu.FIRST, MENU_VECT, MENU_VECT, R.string.menu_vect);

		bgMapMenu.add(Menu.FIRST, MENU_STAT, MENU_STAT, R.string.menu_stat);

		return true;
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		this.releaseAll();

		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		Log.v(TAG, "onNewIntent().");
		// setIntent makes later getIntent calls return this search intent instead of the one that
		// started the activity.
		setIntent(newIntent);
		handleIntent(newIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.v(TAG, "onOptionsItemSelected()");
		// Only the two layer items switch the base map; the submenu header and other ids fall
		// through, and false is returned in every case.
		switch (item.getItemId()) {
		case MENU_VECT:
			Log.v(TAG, "矢量图...");
			this.mMapView.setSatellite(false);
			break;
		case MENU_STAT:
			Log.v(TAG, "影像图...");
			this.mMapView.setSatellite(true);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	/** 搜索事件处理　 */
	@Override
	public boolean onSearchRequested() {
		Log.v(TAG, "onSearchRequested().");
		return super.onSearchRequested();

	}

	// 雷达完成时;
	Runnable LeidaRunnable = new Runnable() {

		public void run() {
			// Reads the frame count from g_LeidaOverlay when run, relying on showLeida having set
			// that field before passing this runnable to download.
			Toast.makeText(mContext,
					"正在下载 [" + g_LeidaOverlay.getFrameSize() + "]雷达数据...",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 用于在百度地图当前图层展示特定地物
	 */
	/**
	 * 上传
	 */
	public void putData() {
		// Each call replaces the runnable field and posts a new runnable, so repeated calls add
		// one more upload overlay apiece.
		runnable = new Runnable() {
			public void run() {
				MUploadInfoOverlays cp = new MUploadInfoOverlays( CustomWeather.this,"http://data.dallanor.com.cn/mapdata/radar/userdata2.xml");
				if (mMapView != null) {
				mMapView.getOverlays().add(cp);
				}
				mMapView.invalidate();
			}
		};
		// Waits 2000 ms before the overlay is built and added to the map.
		handler.postDelayed(this.runnable, 2000);
	}

	public void testUpload()
	{
		putData();
	}
}
