/*
 * Drives the main weather screen. It keeps the subscribed cities from the geo DAO in parallel
 * lists of cities, weather descriptions and update times, and builds a looping ViewPager. Pages
 * 1..n show those cities, with one placeholder page at each end. Page changes update the title,
 * the page pointer and the weather-based background, and start a refresh through WeatherSyncer
 * when a city's data is stale. onCreate wires the quick-view menu, guide overlays, a broadcast
 * receiver, location updates and push registration, and must find the pager, title and pointer
 * views before initPages runs.
 */
package com.ixtavex.chinaweather.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.MetaData;
import cn.com.dallanor.api.PushNotification;
import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;
import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.share.ForecastRange;
import com.ixtavex.chinaweather.util.APKDownloader;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.NotificationUtil;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.util.TimeUtil;
import com.ixtavex.chinaweather.view.BaseView;
import com.ixtavex.chinaweather.view.CityWeatherView;
import com.ixtavex.chinaweather.widget.AbsDialog;
import com.ixtavex.chinaweather.widget.EditDialog;
import com.ixtavex.chinaweather.widget.FlatWorkSpace;
import com.ixtavex.chinaweather.widget.PointerView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pager listener and click listener; the item-click callback does nothing.
 */
public class WeatherActivity extends FragmentActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shared by all instances; onDestroy recycles it, so it must not be drawn after any instance
	 * of this activity is destroyed.
	 */
	public static Bitmap backgroundBitmap;
	/**
	 * Time of the last back press that did not exit; a second press less than 3000 ms later
	 * finishes the activity.
	 */
	private long lastBackTime = 0;


	private TextView provinceTitleView;

	/**
	 * Natural height of the service entry button, measured once in onCreate; it stays 0 until
	 * then.
	 */
	public static int buttonHeight = 0;

	/**
	 * Of these request codes, only the value 100 is matched in onActivityResult (as a literal),
	 * where it rebuilds the pages; request 1 is matched there for the share authorization result.
	 */
	final int requestCodeRefresh = 100;
	final int requestCodeLogin = 101;
	final int requestCodeShare = 102;
	final int requestCodeSetting = 103;
	final int requestCodeService = 104;
	final int requestCodeWarning = 105;
	final int requestCodeDetail = 106;
	final int requestCodeLocate = 110;
	final int requestCodeGuide = 22;

	View refreshButton;

	private View refreshEntry;
	private View warningEntry;
	private View newsEntry;
	private View videoEntry;
	private View websiteEntry;
	private View moreEntry;

	private View cityManageEntry;

	RadioGroup tabGroup;
	PointerView pointerView;
	TextView titleView;
	RelativeLayout pointerContainer;

	private RelativeLayout guideLayout1;
	RelativeLayout guideLayout2;
	RelativeLayout guideLayout3;
	RelativeLayout refreshLayout;
	RelativeLayout guideLayout4;

	private ImageView guideButton1;
	ImageView guideButton2;
	ImageView guideButton3;
	private ImageView cityManagerButton;
	ImageView guideButton4;

	com.ixtavex.chinaweather.share.WeatherTextBuilder weatherTextBuilder;
	SharedPreferences configPreferences;
	private APKDownloader apkDownloader;
	com.ixtavex.chinaweather.adapter.WeatherPagerAdapter pagerAdapter;
	/**
	 * Pager pages: index 0 and the last index hold empty placeholder views, and indices 1..n hold
	 * the n subscribed cities, so there are n + 2 pages.
	 */
	List<BaseView> views;
	ViewPager viewPager;
	/**
	 * Ordered subscribed cities; city i sits on pager page i + 1 and matches entry i of
	 * weatherDescs and updateTimes.
	 */
	List<GeoInfo> subscribedCities;
	GeoDAO geoDAO;
	/**
	 * Chinese weather description per city, which updateBackground matches to pick a background; a
	 * missing one is stored as sunny ("晴").
	 */
	List weatherDescs;
	FlatWorkSpace workSpace;
	RelativeLayout rootLayout;
	FrameLayout listFrame;
	FrameLayout detailFrame;
	ArrayList captureBitmaps;
	IWXAPI tencentApi;
	RadioButton firstTab;
	String province;
	String city;
	String district;
	SharedPreferences.Editor preferencesEditor;
	Application app;
	/**
	 * Reset to 0 when the back key leaves detail mode.
	 */
	int selectedPage = 0;
	private IntentFilter actionFilter = null;
	/**
	 * Set by refreshCurrentWeather; finishRefreshing clears it, and so does a sync that fails to
	 * start.
	 */
	boolean refreshing = false;
	boolean exitPending = true;
	/**
	 * One-based pager page of the current city, found in initPages; it starts at 1, the first
	 * city.
	 */
	int currentPosition = 1;
	boolean locating = false;
	boolean locateFailed = false;
	boolean active = true;
	/**
	 * While true, the back key restores the city list instead of counting towards exit.
	 */
	boolean detailMode = false;
	public LocationClient locationClient = null;
	boolean locateDone = false;
	boolean destroyed = false;
	boolean tabChanging = false;
	int scrollState = 0;
	boolean weixinInstalled = false;
	boolean dataLoaded = false;
	/**
	 * onResume compares these: a gap of more than ten minutes restarts location. Both start at 0.
	 */
	private long lastPauseTime = 0L;
	private long lastResumeTime = 0L;
	/**
	 * Handlers and listeners get this activity at construction, so they can reach its
	 * package-private fields and static helpers.
	 */
	public BaiduLocationListener2 locationListener = new BaiduLocationListener2(this);
	final Handler uiHandler = new CityChangeHandler(this);
	private BroadcastReceiver actionReceiver = new WeatherActionReceiver(this);
	Handler delayHandler = new Handler();

	/**
	 * Value of "guider1" in the "data" preferences; 0 shows the first guide overlay, and
	 * dismissing the overlay stores 1.
	 */
	private int guideShown = 0;

	private com.ixtavex.chinaweather.store.AppSettings appSettings;

	private com.ixtavex.chinaweather.share.ImageSaver imageSaver;

	TextView nickNameView;

	private List cityNames;

	/**
	 * Last page passed to onPageSelected; onPageScrollStateChanged reads it once scrolling stops.
	 */
	private int currentPage = 0;

	public View.OnClickListener guider8Listener = new Guider8ClickListener(this);
	public View.OnClickListener guider2Listener = new Guider2ClickListener(this);
	public View.OnClickListener guider3Listener = new Guider3ClickListener(this);

	final Handler messageHandler = new WeatherMessageHandler(this);
	private TimerTask timerTask = new WeatherRefreshTimerTask(this);
	final Handler timerHandler = new CityTitleHandler(this);



	/**
	 * Lets helpers outside the activity switch on detail mode; the next back key then takes the
	 * restore branch in dispatchKeyEvent.
	 */
	static void enterDetailMode(WeatherActivity activity) {
		activity.detailMode = true;
	}

	// Sends the stored crash log together with the device and data versions
	static void uploadCrashLog(WeatherActivity activity) {
		String softwareVersion = null;
		activity.getPackageManager();
		String crashLog = "";
		// The log is read only when external storage is available and the file exists; otherwise
		// it stays empty and nothing is sent.
		if (DownLoadUtil.isExternalStorageAvailable()) {
			String crashFile = new StringBuilder(String.valueOf("/sdcard/crash/")).append("crash.log").toString();
			if (new File(crashFile).exists()) {
				crashLog = readFileText(new StringBuilder(String.valueOf("/sdcard/crash/")).append("crash.log").toString());
			}
		}
		String provinceVersion = null;
		String version = null;
		String stageVersion;
		try {
			// Version fields come from a copy of the cached profile; a missing or null key leaves
			// the matching field null.
			JSONObject profile = MetaData.getInstance(activity).getProfile();
			if (profile == null) {
				stageVersion = null;
				provinceVersion = null;
				version = null;
			} else {
				JSONObject object = new JSONObject(profile.toString());
				if (!object.isNull("version")) {
					version = object.getString("version");
				} else {
					version = null;
				}
				if (!object.isNull("osVersion")) {
					object.getString("osVersion");
				}
				if (!object.isNull("softwareVersion")) {
					softwareVersion = object.getString("softwareVersion");
				} else {
					softwareVersion = null;
				}
				if (!object.isNull("provinceVersion")) {
					provinceVersion = object.getString("provinceVersion");
				} else {
					provinceVersion = null;
				}
				if (!object.isNull("stageVersion")) {
					stageVersion = object.getString("stageVersion");
				} else {
					stageVersion = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error only stageVersion is reset; fields read before the failing key keep
			// their values.
			stageVersion = null;
		}
		// readFileText returns null on failure, so a null log and an empty log both skip the
		// upload.
		if (crashLog != null && !crashLog.equals("")) {
			// The task takes its arguments in a fixed order: OS release, software version,
			// version, province version, stage version, device model, log text.
			new CrashReportTask(activity, activity).execute(Build.VERSION.RELEASE, softwareVersion, version,
					provinceVersion, stageVersion, Build.MODEL, crashLog);
		}
	}

	/**
	 * Clears the flag that refreshCurrentWeather sets when an update starts.
	 */
	static void finishRefreshing(WeatherActivity activity) {
		activity.refreshing = false;
	}

	/**
	 * Reads the whole file in one read sized by available(), decodes it as UTF-8, and returns null
	 * if opening or reading throws.
	 */
	private static String readFileText(String fileName) {
		String res = null;
		try {
			FileInputStream in = new FileInputStream(fileName);
			String encoding = "UTF-8";
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);

			res = EncodingUtils.getString(buffer, encoding);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Takes a one-based page number (page p shows city p - 1) and makes that city the display
	 * city. It picks the background from the city's description in a fixed order: cloudy (day or
	 * night), haze, sunny (day or night), fog, overcast, rain. A description matching none of
	 * these keeps the old background, and any exception here is ignored.
	 */
	private void updateBackground(int currentPage) {
		try {
			// A page past the last city falls back to the last city; with 3 cities, page 4 (the
			// trailing placeholder) uses city index 2.
			if (currentPage > subscribedCities.size()) {
				currentPage = subscribedCities.size();
			}
			Config.getInstance().setDisplayCity(((GeoInfo) subscribedCities.get(currentPage - 1)).getArea_id());
			if ((((String) this.weatherDescs.get(currentPage - 1)).indexOf("多云") >= 0) && (!isNightTime())) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_cloudy);
			} else if ((((String) this.weatherDescs.get(currentPage - 1)).indexOf("多云") >= 0) && (isNightTime())) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_cloudy_night);
			} else if (((String) this.weatherDescs.get(currentPage - 1)).indexOf("霾") >= 0) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_haze);
			} else if ((((String) this.weatherDescs.get(currentPage - 1)).indexOf("晴") >= 0) && (!isNightTime())) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_fine);
			} else if ((((String) this.weatherDescs.get(currentPage - 1)).indexOf("晴") >= 0) && (isNightTime())) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_fine_night);
			} else if (((String) this.weatherDescs.get(currentPage - 1)).indexOf("雾") >= 0) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_fog);
			} else if (((String) this.weatherDescs.get(currentPage - 1)).indexOf("阴") >= 0) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_overcast);
			} else if (((String) this.weatherDescs.get(currentPage - 1)).indexOf("雨") >= 0) {
				this.rootLayout.setBackgroundResource(R.drawable.bg_rainning);
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Waits 1000 ms when the screen_height dimension is exactly 1280 and 7000 ms otherwise, then
	 * runs NetCheckRunnable on delayHandler.
	 */
	static void postDelayedTask(WeatherActivity activity) {
		long delay = activity.getResources().getDimension(R.dimen.screen_height) == 1280.0F ? 1000L : 7000L;
		activity.delayHandler.postDelayed(new NetCheckRunnable(activity), delay);
	}

	// Rebuilds the pager pages and shows the given page
	static void reloadPages(WeatherActivity activity, int page) {
		// The requested page is clamped into 1..size: with 3 cities, page 5 becomes 3, and with no
		// cities any page becomes 1.
		int i = 0;
		activity.subscribedCities = activity.geoDAO.getSubList();
		if (page > activity.subscribedCities.size()) {
			page = activity.subscribedCities.size();
		}
		if (page <= 0) {
			page = 1;
		}
		activity.views = new ArrayList();
		activity.updateTimes = new ArrayList();
		activity.weatherDescs = new ArrayList();

		// With no current city saved, the first subscribed city becomes both the preferred and the
		// current city before the pages are built.
		if (StringUtil.isEmpty(Config.getInstance().getItem("Config.CURRENT_CITY"))) {
			if (activity.subscribedCities.size() > 0) {
				activity.geoDAO.savePreferCity(((GeoInfo) activity.subscribedCities.get(0)).getArea_id(), true);

				Config.getInstance().setCurrentCity(((GeoInfo) activity.subscribedCities.get(0)).getArea_id());
			}
			// Both branches produce the same layout: a leading placeholder, one CityWeatherView
			// per city bound to messageHandler, and a trailing placeholder.
			CityWeatherView liveView = new CityWeatherView(activity.getApplicationContext(), null, null);
			activity.views.add(liveView);
			int pageCount = activity.subscribedCities.size();
			for (; i < pageCount; i++) {
				String weatherDesc = WeatherParseUtil.parseWeather(StringUtil.getStrValueByIndex(activity.app
						.getLiveDAO().loadInfo(((GeoInfo) activity.subscribedCities.get(i)).getArea_id())
						.getPhenomenon(), 24), Constants.Language.ZH_CN);
				if ((weatherDesc == null) || (weatherDesc.equals(""))) {
					// A missing description falls back to sunny, so updateBackground always finds
					// text for every city.
					weatherDesc = "晴";
				}
				Log.d("123", new StringBuilder(String.valueOf(weatherDesc)).append("initpageradd").toString());

				activity.weatherDescs.add(weatherDesc);
				activity.updateTimes.add(Config.getInstance()
						.getUpdateTime(((GeoInfo) activity.subscribedCities.get(i)).getArea_id()));

				if (i < activity.subscribedCities.size()) {
					liveView = new CityWeatherView(activity.getApplicationContext(),
							(GeoInfo) activity.subscribedCities.get(i), activity.messageHandler);

					activity.views.add(liveView);
				} else {
					CityWeatherView dateView = new CityWeatherView(activity.getApplicationContext(), null, null);
					activity.views.add(dateView);
				}
			}
			activity.views.add(new CityWeatherView(activity.getApplicationContext(), null, null));
		} else {
			int cityCount = activity.subscribedCities.size();

			for (int j = 0; j < cityCount; j++) {
				String weatherDesc = WeatherParseUtil.parseWeather(StringUtil.getStrValueByIndex(activity.app
						.getLiveDAO().loadInfo(((GeoInfo) activity.subscribedCities.get(j)).getArea_id())
						.getPhenomenon(), 24), Constants.Language.ZH_CN);
				if ((weatherDesc == null) || (weatherDesc.equals(""))) {
					weatherDesc = "晴";
				}
				Log.d("123", new StringBuilder(String.valueOf(weatherDesc)).append("initpageradd").toString());

				activity.weatherDescs.add(weatherDesc);
				activity.updateTimes.add(Config.getInstance()
						.getUpdateTime(((GeoInfo) activity.subscribedCities.get(j)).getArea_id()));
			}
			// pageCount is size + 1, so the final pass of the loop adds the trailing placeholder.
			CityWeatherView liveView = new CityWeatherView(activity.getApplicationContext(), null, null);
			activity.views.add(liveView);
			int pageCount = activity.subscribedCities.size() + 1;

			for (; i < pageCount; i++) {
				if (i < activity.subscribedCities.size()) {
					liveView = new CityWeatherView(activity.getApplicationContext(),
							(GeoInfo) activity.subscribedCities.get(i), activity.messageHandler);

					activity.views.add(liveView);
				} else {
					CityWeatherView dateView = new CityWeatherView(activity.getApplicationContext(), null, null);
					activity.views.add(dateView);
				}
			}
		}
		// Runs only after weatherDescs is filled, because the background is chosen from it.
		activity.updateBackground(page);

		// A new adapter replaces the old one, and setCurrentItem puts the pager on the requested
		// city.
		activity.pagerAdapter = new com.ixtavex.chinaweather.adapter.WeatherPagerAdapter(activity.views);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.viewPager.setCurrentItem(page);

		activity.viewPager.setOnPageChangeListener(activity);

		// The title comes from city page - 1 and is left unchanged when there are no cities.
		if (activity.subscribedCities.size() > 0) {
			activity.titleView.setText(((GeoInfo) activity.subscribedCities.get(page - 1)).getName_cn());
		}
		activity.pointerContainer.removeAllViews();
		activity.pointerView = new PointerView(activity);
		activity.pointerContainer.addView(activity.pointerView);
		// The pointer shows one dot per city and highlights page - 1.
		activity.pointerView.show(activity.subscribedCities.size());
		activity.pointerView.showWhitch(page - 1);
		activity.pointerView.setGravity(1);
	}

	/**
	 * Starts both a current and a history fetch for the current city; does nothing when no current
	 * city is set.
	 */
	static void syncCurrentCity(WeatherActivity activity) {
		String currentCity = Config.getInstance().getCurrentCity();
		if (!StringUtil.isEmpty(currentCity)) {
			new com.ixtavex.chinaweather.sync.WeatherSyncer(activity).startUpdate(currentCity);
			new com.ixtavex.chinaweather.sync.HistoryWeatherSyncer(activity).fetchHistory(currentCity);
		}
	}

	// Stores the subscribed city ids with the current city first
	static void saveBookedCities(WeatherActivity activity) {
		// Starts at 1 because slot 0 always holds the current city.
		int index = 1;
		// cityGeoDAO is assigned near the end of onCreate, so this needs onCreate to have run.
		List subList = activity.cityGeoDAO.getSubList();
		if (subList != null) {
			String currentCity = Config.getInstance().getCurrentCity();
			if (!StringUtil.isEmpty(currentCity)) {
				JSONArray cityIds = new JSONArray();
				try {
					cityIds.put(0, currentCity);
					// With subscriptions [A, B, C] and current city B, the array becomes [B, A,
					// C]; with one subscription only the current id is stored.
					if (subList.size() > 1) {
						for (int i = 0; i < subList.size(); i++) {
							if (!currentCity.equals(((GeoInfo) subList.get(i)).getArea_id())) {
								cityIds.put(index, ((GeoInfo) subList.get(i)).getArea_id());
								index++;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UserData.getInstance(activity.getApplicationContext()).setBookedCityId(cityIds);
			}
		}
	}

	/**
	 * Runs once per install. While "IS_FIRST" in "itv_first" is true, each default index item is
	 * subscribed through the guide item DAO, and then the flag is stored as false.
	 */
	private void syncFirstRun() {
		SharedPreferences sp = getSharedPreferences("itv_first", 0);

		boolean isFirstRun = sp.getBoolean("IS_FIRST", true);

		if (isFirstRun) {
			List indexList = new ArrayList();

			indexList = this.app.getDefaultIndexList();

			if (!StringUtil.isEmpty(indexList)) {
				for (Object aIndexList : indexList) {
					String index = (String) aIndexList;

					this.app.getGuideItemDAO().changeSubInfo(true, index);
				}
			}

			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("IS_FIRST", false);
			editor.commit();
		}
	}

	/**
	 * Looks up the current province id in the app's province list, whose entries are [id, name];
	 * when several entries match, the last one wins.
	 */
	final void updateProvinceTitle() {
		List provinceList = this.app.getProvinceList();
		String provinceId = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
		String selectedProvince = null;
		Iterator iterator = provinceList.iterator();

		while (iterator.hasNext()) {
			String[] provinceInfo = (String[]) iterator.next();

			if (StringUtil.equals(provinceId, provinceInfo[0])) {
				selectedProvince = provinceInfo[1];
			}
		}
		String title = "";

		// An unknown province id gives the default title resource.
		if (StringUtil.isEmpty(selectedProvince)) {
			title = getResources().getString(R.string.default_providence);
		} else {
			// Replaces the name's last character with "服务", so "广东省" becomes "广东服务"; every
			// occurrence of that character is replaced, not only the last one.
			title = selectedProvince.replace(selectedProvince.substring(selectedProvince.length() - 1,
					selectedProvince.length()), "服务");
		}
		this.provinceTitleView.setText(title);
	}

	/**
	 * Builds the same n + 2 page layout as reloadPages, but takes the start page from the saved
	 * current city and the launch intent instead of a parameter.
	 */
	final void initPages() {
		this.views = new ArrayList();
		this.updateTimes = new ArrayList();
		this.weatherDescs = new ArrayList();

		this.subscribedCities = this.geoDAO.getSubList();
		String currentCityId = Config.getInstance().getItem("Config.CURRENT_CITY");

		if (StringUtil.isEmpty(currentCityId)) {
			if (this.subscribedCities.size() > 0) {
				this.geoDAO.savePreferCity(((GeoInfo) this.subscribedCities.get(0)).getArea_id(), true);

				Config.getInstance().setCurrentCity(((GeoInfo) this.subscribedCities.get(0)).getArea_id());
			}
			int i = 0;
			int cityCount = this.subscribedCities.size();
			CityWeatherView liveView = new CityWeatherView(getApplicationContext(), null, null);
			this.views.add(liveView);
			for (i = 0; i < cityCount; i++) {
				LiveInfo liveInfo = this.app.getLiveDAO().loadInfo(
						((GeoInfo) this.subscribedCities.get(i)).getArea_id());

				String weatherDesc = StringUtil.getStrValueByIndex(liveInfo.getPhenomenon(), 24);

				weatherDesc = WeatherParseUtil.parseWeather(weatherDesc, Constants.Language.ZH_CN);
				if ((weatherDesc == null) || ((weatherDesc != null) && (weatherDesc.equals("")))) {
					weatherDesc = "晴";
				}
				Log.d("123", new StringBuilder(String.valueOf(liveInfo.getCityname())).append("111").toString());

				this.weatherDescs.add(weatherDesc);
				this.updateTimes.add(Config.getInstance()
						.getUpdateTime(((GeoInfo) this.subscribedCities.get(i)).getArea_id()));

				if (i < this.subscribedCities.size()) {
					liveView = new CityWeatherView(getApplicationContext(), (GeoInfo) this.subscribedCities.get(i),
							this.messageHandler);

					this.views.add(liveView);
				} else {
					CityWeatherView dateView = new CityWeatherView(getApplicationContext(), null, null);
					this.views.add(dateView);
				}
			}
			this.views.add(new CityWeatherView(getApplicationContext(), null, null));
		} else {
			int i = 0;
			int cityCount = this.subscribedCities.size();

			for (i = 0; i < cityCount; i++) {
				LiveInfo liveInfo = this.app.getLiveDAO().loadInfo(
						((GeoInfo) this.subscribedCities.get(i)).getArea_id());

				String weatherDesc = StringUtil.getStrValueByIndex(liveInfo.getPhenomenon(), 24);

				weatherDesc = WeatherParseUtil.parseWeather(weatherDesc, Constants.Language.ZH_CN);
				if ((weatherDesc == null) || (weatherDesc.equals(""))) {
					weatherDesc = "晴";
				}
				Log.d("123", new StringBuilder(String.valueOf(liveInfo.getCityname())).append("2222").toString());

				this.weatherDescs.add(weatherDesc);

				// A match with the saved current city sets the application's geo info and records
				// that city's page as i + 1.
				if (currentCityId.equals(((GeoInfo) this.subscribedCities.get(i)).getArea_id())) {
					this.app.setGeoInfo((GeoInfo) this.subscribedCities.get(i));
					this.currentPosition = (i + 1);
				}
				this.updateTimes.add(Config.getInstance()
						.getUpdateTime(((GeoInfo) this.subscribedCities.get(i)).getArea_id()));
			}
			CityWeatherView liveView = new CityWeatherView(getApplicationContext(), null, null);
			this.views.add(liveView);
			int pageCount = this.subscribedCities.size() + 1;

			for (i = 0; i < pageCount; i++) {
				if (i < this.subscribedCities.size()) {
					liveView = new CityWeatherView(getApplicationContext(), (GeoInfo) this.subscribedCities.get(i),
							this.messageHandler);

					this.views.add(liveView);
				} else {
					CityWeatherView dateView = new CityWeatherView(getApplicationContext(), null, null);
					this.views.add(dateView);
				}
			}
		}
		// A CITY_ID extra naming a subscribed city overrides that page; an unknown id leaves it
		// unchanged.
		Intent intent = getIntent();
		if (intent != null) {
			String cityId = intent.getStringExtra("CITY_ID");

			if ((cityId != null) && (this.subscribedCities != null)) {
				for (int j = 0; j < this.subscribedCities.size(); j++) {
					if (cityId.equals(((GeoInfo) this.subscribedCities.get(j)).getArea_id())) {
						this.currentPosition = (j + 1);
					}
				}
			}
		}
		updateBackground(this.currentPosition);

		this.pagerAdapter = new com.ixtavex.chinaweather.adapter.WeatherPagerAdapter(this.views);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(this.currentPosition);

		this.viewPager.setOnPageChangeListener(this);

		// subCount is currentPosition clamped into 1..size (position 3 with 2 cities gives 2); it
		// picks the title and the highlighted dot.
		int subCount = this.subscribedCities.size() < this.currentPosition ? this.subscribedCities.size()
				: this.currentPosition;

		subCount = subCount > 0 ? subCount : 1;

		if (this.subscribedCities.size() > 0) {
			this.titleView.setText(((GeoInfo) this.subscribedCities.get(subCount - 1)).getName_cn());
		}
		this.pointerContainer.removeAllViews();
		this.pointerView = new PointerView(this);
		this.pointerContainer.addView(this.pointerView);
		this.pointerView.show(this.subscribedCities.size());
		this.pointerView.showWhitch(subCount - 1);
		this.pointerView.setGravity(1);
	}

	/**
	 * Maps the pager page to a city: page - 1 clamped into 0..size-1. The leading placeholder
	 * (page 0) therefore refreshes city 0 and the trailing one refreshes the last city. With no
	 * cities the index is -1, and only the refreshing flag is set.
	 */
	void refreshCurrentWeather() {
		this.refreshing = true;
		int currentIndex = this.viewPager.getCurrentItem();

		currentIndex -= 1;

		if (currentIndex < 0) {
			currentIndex = 0;
		}
		int subListSize = this.subscribedCities.size() - 1;

		currentIndex = currentIndex > subListSize ? subListSize : currentIndex;

		String cityId = currentIndex < 0 ? null : ((GeoInfo) this.subscribedCities.get(currentIndex)).getArea_id();
		if (!StringUtil.isEmpty(cityId)) {
			// Shows the refresh bar and makes it take touches while the sync runs.
			this.refreshLayout.setFocusable(true);
			this.refreshLayout.setClickable(true);
			this.refreshLayout.setVisibility(View.VISIBLE);
			this.app.getServiceManager().cityState.setArea(cityId);
			try {
				// UpdateHandler receives the outcome for this city id.
				new com.ixtavex.chinaweather.sync.WeatherSyncer(this).startUpdate(cityId, new UpdateHandler(this, cityId));
			} catch (Exception e) {
				// A sync that fails to start clears the flag and shows a toast asking the user to
				// check the network.
				this.refreshing = false;
				e.printStackTrace();

				Toast.makeText(this, "更新失败,请检查网络", 1).show();
			} finally {
				// Runs whether or not the sync started, so the background always follows the
				// current page.
				updateBackground(this.viewPager.getCurrentItem());
			}

			new NotificationUtil(this.app).addNotification(this);
		}
	}

	/**
	 * Compares the API level reported by tencentApi against a fixed minimum.
	 */
	public final boolean isWeChatTimelineSupported() {
		return this.tencentApi.getWXAppSupportAPI() >= 553779201;
	}

	/**
	 * Formats the current time as MMddHH and reads the last two digits as the hour. Hours 18
	 * through 23 and 00 through 06 count as night: 19 gives night and 07 gives day.
	 */
	private static boolean isNightTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHH");
		String time = sdf.format(new Date());

		return (Integer.parseInt(time.substring(4, time.length())) >= 18)
				|| (Integer.parseInt(time.substring(4, time.length())) <= 6);
	}

	/**
	 * Lets other classes mark the activity inactive; onResume sets it back to true.
	 */
	static void deactivate(WeatherActivity activity) {
		activity.active = false;
	}

	static void setExitPending(WeatherActivity activity) {
		activity.exitPending = true;
	}

	/**
	 * The downloader is kept so that the back-key exit and onDestroy can set its exit flag.
	 */
	public final void checkUpdate() {
		this.apkDownloader = new APKDownloader(this);
		this.apkDownloader.checkVersion(APKDownloader.CheckType.MAIN);
	}

	/**
	 * Pending transactions are executed at once, so the new fragment is attached before this
	 * returns; a null fragment is ignored.
	 */
	public final void replaceFragment(com.ixtavex.chinaweather.fragment.BaseFragment fragment) {
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * Runs LocateAreaTask with the province id and province name as its two parameters.
	 */
	public final void locateArea(String provinceId, String province) {
		new com.ixtavex.chinaweather.activity.LocateAreaTask(this, this)
				.execute(provinceId, province);
	}

	/**
	 * The located city is already followed: the user is asked whether to edit the city list
	 * instead of adding the city again. "是" opens the city list, "否" goes on as after message 201.
	 */
	final void showEditCityDialog() {
		final AbsDialog dialog = new AbsDialog(this);
		dialog.show();
		dialog.setCancelable(false);
		dialog.isCloseActivity(true);
		dialog.setTitleText("您当前所在城市为");
		dialog.setContentText(this.district);
		dialog.setContentExtraText("该城市已在订阅城市列表中,是否编辑城市列表?");
		dialog.setNegativeBtn("否", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				locating = false;
				postDelayedTask(WeatherActivity.this);
			}
		});
		dialog.setPositiveBtn("是", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				startActivity(new Intent(WeatherActivity.this, CityManagerActivity.class));
			}
		});
	}

	/**
	 * The same DAO as geoDAO, fetched again late in onCreate; saveBookedCities reads it.
	 */
	GeoDAO cityGeoDAO;
	/**
	 * Update time strings per city, parallel to subscribedCities; onPageScrollStateChanged
	 * compares them with the clock to decide on a refresh.
	 */
	List updateTimes;
	/**
	 * Recomputes descriptions, city names and update times for the current subscriptions without
	 * rebuilding the pager pages, then updates the background.
	 */
	public final void refreshCityList() {
		this.updateTimes = new ArrayList();
		this.weatherDescs = new ArrayList();
		this.cityNames = new ArrayList();
		this.subscribedCities = this.geoDAO.getSubList();
		int cityCount = this.subscribedCities.size();

		for (int i = 0; i < cityCount; i++) {
			LiveInfo liveInfo = this.app.getLiveDAO().loadInfo(
					((GeoInfo) this.subscribedCities.get(i)).getArea_id());
			String weatherDesc = StringUtil.getStrValueByIndex(liveInfo.getPhenomenon(), 24);

			weatherDesc = WeatherParseUtil.parseWeather(weatherDesc, Constants.Language.ZH_CN);
			if ((weatherDesc == null) || ((weatherDesc != null) && (weatherDesc.equals("")))) {
				weatherDesc = "晴";
			}
			this.weatherDescs.add(weatherDesc);
			this.cityNames.add(liveInfo.getCityname());
			this.updateTimes.add(Config.getInstance().getUpdateTime(((GeoInfo) this.subscribedCities.get(i)).getArea_id()));
		}
		// Sets the background first from currentPosition clamped into 1..size, then again from the
		// pager's page when that page is below the city count; the second call wins.
		int page = this.subscribedCities.size() < this.currentPosition ? this.subscribedCities.size()
				: this.currentPosition;
		updateBackground(page <= 0 ? 1 : page);

		if (this.viewPager.getCurrentItem() < this.subscribedCities.size())
			updateBackground(this.viewPager.getCurrentItem());
	}

	/**
	 * Saves the captured bitmaps and uses the first saved file, if any, as the image. A three-day
	 * forecast text becomes the editable message, and the share button receives both.
	 */
	public final void shareForecast() {
		String imagePath = null;
		try {
			ArrayList imagePaths = this.imageSaver.saveBitmaps(this.captureBitmaps);

			if (!StringUtil.isEmpty(imagePaths)) {
				imagePath = ((File) imagePaths.get(0)).getPath();
			}
			Log.e("QQ", String.valueOf(imagePath));

			this.weatherTextBuilder = null;
			this.weatherTextBuilder = new com.ixtavex.chinaweather.share.WeatherTextBuilder(this);

			String forecast = this.weatherTextBuilder.buildText(ForecastRange.DAYS_THREE);

			final com.ixtavex.chinaweather.widget.EditDialog dialog = new com.ixtavex.chinaweather.widget.EditDialog(this, R.style.Theme_PromptDlg);

			dialog.show();
			dialog.setCancelable(false);
			dialog.isCloseActivity(true);

			dialog.setContentText(forecast);
			dialog.setPositiveBtn("分享", new com.ixtavex.chinaweather.activity.ShareClickListener(this, dialog, imagePath));

			dialog.setNegativeBtn("取消",
					new com.ixtavex.chinaweather.activity.EditDialogDismissListener(this, dialog));
		} catch (Exception e) {
			// Any exception while saving or building the text shows a one-button "send failed"
			// dialog instead.
			final AbsDialog dialog = new AbsDialog(this, 1);

			dialog.show();
			dialog.setCancelable(false);
			dialog.isCloseActivity(true);

			dialog.setContentText("发送失败");
			dialog.setSinglBtn("确定", new com.ixtavex.chinaweather.activity.DialogCancelListener3(this, dialog));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		// Key code 82 is the platform menu key; its first press is consumed, so the default menu
		// handling never sees it.
		case 82:
			if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
				return true;
			}
			break;
		// Key code 4 is the back key.
		case 4:
			if (!this.detailMode) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
					this.exitPending = true;

					// An open quick view is closed first, and that press does not count towards
					// exit.
					if (this.workSpace.isShowQuickView()) {
						this.workSpace.hideQuickView();
					} else {
						long curTime = System.currentTimeMillis();

						// A second press within 3000 ms sets the downloader's exit flag, deletes
						// all subscribed service rows, finishes the activity and broadcasts the
						// widget switch action. Otherwise the time is kept and a "press again to
						// exit" toast is shown.
						if (curTime - this.lastBackTime < 3000L) {
							if (this.apkDownloader != null) {
								this.apkDownloader.setExitFlag();
							}
							SubscribedServiceDao scribedDao = new SubscribedServiceDao(this);
							scribedDao.deleteAll();

							finish();

							sendBroadcast(new Intent("cn.itv.chinaweather.appwidget.switch"));
						} else {
							this.lastBackTime = curTime;
							Toast.makeText(this, "再按一次退出", 0).show();
						}
					}

					return true;
				}
			} else {
				// In detail mode, every back event, down or up, restores the list, tabs, pointer
				// and refresh button and hides the detail frame. It also sets the title from the
				// current page's city, clamped the same way as in refreshCurrentWeather.
				this.selectedPage = 0;

				this.listFrame.setVisibility(View.VISIBLE);
				this.tabGroup.setVisibility(View.VISIBLE);
				this.pointerContainer.setVisibility(View.VISIBLE);
				this.refreshButton.setVisibility(View.VISIBLE);

				this.listFrame.setVisibility(View.VISIBLE);
				this.pointerContainer.setVisibility(View.VISIBLE);
				this.detailFrame.setVisibility(View.GONE);

				int currentIndex = this.viewPager.getCurrentItem();

				currentIndex -= 1;

				if (currentIndex < 0) {
					currentIndex = 0;
				}
				int subListSize = this.subscribedCities.size() - 1;

				currentIndex = currentIndex > subListSize ? subListSize : currentIndex;

				this.titleView.setText(((GeoInfo) this.subscribedCities.get(currentIndex)).getName_cn());

				this.detailMode = false;

				return true;
			}
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Request 1 with result 1 saves the share authorization token; request 100 rebuilds all pager
	 * pages through initPages.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == 1)
				ChinaWeatherSNS.saveTencToken(this, data, new ShareAuthListener(this));
		} else if (requestCode == 100) {
			initPages();
		}
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
	}
	/**
	 * Tapping the first guide overlay or its image hides it (8 is View.GONE) and stores "guider1"
	 * = 1, so onCreate keeps it hidden on later launches.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refreshButton:
			refreshCurrentWeather();
			break;
		// The tab bar button toggles the quick view.
		case R.id.tabbarButton:
			if (this.workSpace.isShowQuickView())
				this.workSpace.hideQuickView();
			else
				this.workSpace.showQuickView();
			break;
		case R.id.serviceentryButton:
			Log.d("WeatherActivity", "startActivity  MyServiceActivity2");
			startActivity(new Intent(this, MyServiceActivity2.class));
			break;
		case R.id.guider1Layout:
			this.guideLayout1.setVisibility(8);
			SharedPreferences preferences = getSharedPreferences("data", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("guider1", 1);
			editor.commit();
			break;
		case R.id.guider1Image:
			this.guideLayout1.setVisibility(8);
			SharedPreferences preferences2 = getSharedPreferences("data", 0);
			SharedPreferences.Editor editor2 = preferences2.edit();
			editor2.putInt("guider1", 1);
			editor2.commit();
			break;
		}
	}

	/**
	 * The saved state is discarded before super.onCreate, so the activity always starts fresh and
	 * restores no fragments.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("WeatherActivity------", "onCreate() savedInstanceState:" + savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState = null;
		}
		super.onCreate(savedInstanceState);
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(this.locationListener);

		this.imageSaver = new com.ixtavex.chinaweather.share.ImageSaver(this);
		this.weatherTextBuilder = new com.ixtavex.chinaweather.share.WeatherTextBuilder(this);

		this.configPreferences = getSharedPreferences("config", 0);

		LayoutInflater inflater = LayoutInflater.from(this);
		// The work space holds the main layout as its base view and the settings menu as its quick
		// view.
		this.workSpace = new FlatWorkSpace(this);

		this.rootLayout = ((RelativeLayout) inflater.inflate(R.layout.main, null));
		this.workSpace.addBaseView(this.rootLayout);
		this.app = ((Application) getApplication());
		this.tencentApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID");
		this.appSettings = this.app.getServiceManager();
		this.appSettings.provinceCache.currentProvince = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
		View settingsView = inflater.inflate(R.layout.main_settings, null);

		settingsView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.nickNameView = ((TextView) settingsView.findViewById(R.id.quickview_name));
		// A logged-in user sees their nickname, or the username when no nickname is stored.
		if (this.configPreferences.getBoolean("isLogin", false)) {
			if (!StringUtil.isEmpty(this.configPreferences.getString("nickName", ""))) {
				this.nickNameView.setText("你好," + this.configPreferences.getString("nickName", ""));
			} else {
				this.nickNameView.setText("你好," + this.configPreferences.getString("username", ""));
			}
		} else {
			this.nickNameView.setText("未登录");
		}

		SharedPreferences preferences = getSharedPreferences("data", 0);// 通过指定文件名称数据保存等级
		this.guideShown = preferences.getInt("guider1", 0);

		this.refreshEntry = ((TextView) settingsView.findViewById(R.id.quickview_set_01));
		this.warningEntry = ((TextView) settingsView.findViewById(R.id.quickview_set_02));
		this.newsEntry = ((TextView) settingsView.findViewById(R.id.quickview_set_03));
		this.videoEntry = ((TextView) settingsView.findViewById(R.id.quickview_set_04));
		this.websiteEntry = ((TextView) settingsView.findViewById(R.id.quickview_set_05));
		this.moreEntry = ((TextView) settingsView.findViewById(R.id.quickview_set_06));
		// Errors while wiring the city entry and the province title are ignored, and the rest of
		// setup goes on.
		try {
			this.cityManageEntry = ((RelativeLayout) settingsView.findViewById(R.id.quickview_set_07));

			this.provinceTitleView = ((TextView) settingsView.findViewById(R.id.quickview_set_07_txt2));
			updateProvinceTitle();

			this.cityManageEntry.setOnClickListener(new com.ixtavex.chinaweather.activity.CityManageClickListener(this));
		} catch (Exception e) {
		}
		this.workSpace.addQuickView(settingsView);
		this.workSpace.setDuration(500);
		setContentView(this.workSpace);

		this.geoDAO = this.app.getGeoDAO();

		this.refreshButton = this.rootLayout.findViewById(R.id.refreshButton);
		this.refreshButton.setOnClickListener(this);

		this.cityManagerButton = ((ImageView) this.rootLayout
				.findViewById(R.id.citymanageButton));
		this.cityManagerButton.setOnClickListener(new com.ixtavex.chinaweather.activity.CityManagerClickListener(this));
		this.titleView = ((TextView) this.rootLayout.findViewById(R.id.titleText));
		this.titleView.setClickable(true);


		this.pointerContainer = ((RelativeLayout) this.rootLayout.findViewById(R.id.pointContainer));
		this.guideLayout1 = ((RelativeLayout) this.rootLayout.findViewById(R.id.guider1Layout));
		this.refreshLayout = ((RelativeLayout) this.rootLayout.findViewById(R.id.refreshBar));
		this.guideButton1 = ((ImageView) this.rootLayout.findViewById(R.id.guider1Image));
		this.guideLayout2 = ((RelativeLayout) this.rootLayout.findViewById(R.id.guider2Layout));
		this.guideButton2 = ((ImageView) this.rootLayout.findViewById(R.id.guider2Image));
		this.guideLayout3 = ((RelativeLayout) this.rootLayout.findViewById(R.id.guider3Layout));
		this.guideButton3 = ((ImageView) this.rootLayout.findViewById(R.id.guider3Image));
		this.guideLayout4 = ((RelativeLayout) this.rootLayout.findViewById(R.id.guider8Layout));
		this.guideButton4 = ((ImageView) this.rootLayout.findViewById(R.id.guider8Image));

		// The first guide overlay is shown only while the stored "guider1" is still 0.
		if (this.guideShown == 0) {
			this.guideLayout1.setFocusable(true);
			this.guideLayout1.setClickable(true);
			this.guideLayout1.setVisibility(View.VISIBLE);
			this.guideLayout1.setOnClickListener(this);
			this.guideButton1.setOnClickListener(this);
		} else {
			this.guideLayout1.setVisibility(4);
		}
		this.tabGroup = ((RadioGroup) this.rootLayout.findViewById(R.id.tabGroup));
		this.listFrame = ((FrameLayout) this.rootLayout.findViewById(R.id.containerCityManager));
		this.detailFrame = ((FrameLayout) this.rootLayout.findViewById(R.id.content_frame));


		// The pager must be found before initPages sets its adapter; three pages on each side stay
		// alive.
		this.viewPager = ((ViewPager) this.rootLayout.findViewById(R.id.containerViewPager));
		this.viewPager.setOffscreenPageLimit(3);


		// firstTab, titleView and pointerContainer must exist before initPages, which writes to
		// them.
		this.firstTab = ((RadioButton) findViewById(R.id.m1));
		initPages();
		this.tabGroup.setOnCheckedChangeListener(new com.ixtavex.chinaweather.activity.TabCheckedListener(this));
		findViewById(R.id.tabbarButton).setOnClickListener(this);

		Button serviceentryButton = (Button) findViewById(R.id.serviceentryButton);
		serviceentryButton.setOnClickListener(this);

		// Measures with unspecified specs (mode 0) to get the button's natural height before
		// layout.
		serviceentryButton.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));

		buttonHeight = serviceentryButton.getMeasuredHeight();

		// The receiver is registered here for these actions and unregistered in onDestroy.
		this.actionFilter = new IntentFilter();
		this.actionFilter.addAction("CHANGESERVICE_SUCCESS");
		this.actionFilter.addAction("SEEDETAIL");
		this.actionFilter.addAction("ADDNEW");
		this.actionFilter.addAction("ISLOGIN");
		this.actionFilter.addAction("NOLOGIN");
		this.actionFilter.addAction("NOLOGIN1");
		this.actionFilter.addAction("modify_nickname");
		this.actionFilter.addAction("UIRefresh");
		registerReceiver(this.actionReceiver, this.actionFilter);

		this.nickNameView
				.setOnClickListener(new com.ixtavex.chinaweather.activity.PersonCenterClickListener(this));
		this.refreshEntry.setOnClickListener(new com.ixtavex.chinaweather.activity.RefreshClickListener(this));
		this.warningEntry.setOnClickListener(new com.ixtavex.chinaweather.activity.WarningClickListener(this));

		this.newsEntry.setOnClickListener(new com.ixtavex.chinaweather.activity.NewsClickListener(this));
		this.videoEntry.setOnClickListener(new com.ixtavex.chinaweather.activity.VideoClickListener(this));
		this.websiteEntry.setOnClickListener(new com.ixtavex.chinaweather.activity.WebsiteClickListener(this));
		this.moreEntry.setOnClickListener(new com.ixtavex.chinaweather.activity.MoreClickListener(this));

		// First-run subscriptions are set up before the first refresh of the current page's city.
		syncFirstRun();
		refreshCurrentWeather();

		// The observer is told when the current city in Config changes.
		Config.getInstance().registerObserver(new com.ixtavex.chinaweather.activity.CurrentCityObserver(this));

		this.cityGeoDAO = ((Application) getApplication()).getGeoDAO();

		// Location uses coordinate type "bd09ll" with a 3000 ms scan span; a location is requested
		// only if the client reports that it started.
		LocationClientOption option = new LocationClientOption();

		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setScanSpan(3000);
		this.locationClient.setLocOption(option);

		this.locationClient.start();
		if ((this.locationClient != null) && (this.locationClient.isStarted())) {
			this.locationClient.requestLocation();
		}
		new NotificationUtil(this.app).addNotification(this);

		PushNotification.registerReceiver(new com.ixtavex.chinaweather.activity.NotificationMessageListener(this));
		PushNotification.startPushService(this);
		// the crash log CrashHandler left at the last crash goes to the server
		uploadCrashLog(this);
	}

	/**
	 * Stops the location client and removes its listener before dropping it. It then drops view
	 * references, clears the pages, and recycles the captured bitmaps and the shared background
	 * bitmap.
	 */
	protected void onDestroy() {
		this.destroyed = true;

		if (this.apkDownloader != null) {
			this.apkDownloader.setExitFlag();
		}
		if (this.locationClient != null) {
			this.locationClient.stop();
			this.locationClient.unRegisterLocationListener(this.locationListener);
			this.locationClient = null;
		}
		// Unregistering a receiver that is not registered throws; that exception is ignored.
		if (this.actionReceiver != null) {
			try {
				unregisterReceiver(this.actionReceiver);
			} catch (Exception e) {
			}
		}
		if (this.tabGroup != null) {
			this.tabGroup = null;
		}
		if (this.pointerView != null) {
			this.pointerView = null;
		}
		if (this.pointerContainer != null) {
			this.pointerContainer = null;
		}
		if (this.guideLayout1 != null) {
			this.guideLayout1 = null;
		}
		if (this.guideLayout1 != null) {
			this.guideLayout1 = null;
		}
		if (this.guideLayout3 != null) {
			this.guideLayout3 = null;
		}
		if (this.guideLayout3 != null) {
			this.guideLayout3 = null;
		}
		if (this.guideLayout4 != null) {
			this.guideLayout4 = null;
		}
		if (this.guideButton1 != null) {
			this.guideButton1 = null;
		}
		if (this.guideButton2 != null) {
			this.guideButton2 = null;
		}
		if (this.guideButton3 != null) {
			this.guideButton3 = null;
		}
		if (this.cityManagerButton != null) {
			this.cityManagerButton = null;
		}
		if (this.guideButton4 != null) {
			this.guideButton4 = null;
		}
		if (this.views != null) {
			this.views.clear();
			this.views = null;
		}
		if (this.subscribedCities != null) {
			this.subscribedCities = null;
		}
		Iterator iterator;
		if (this.captureBitmaps != null) {
			for (iterator = this.captureBitmaps.iterator(); iterator.hasNext();) {
				Bitmap bitmap = (Bitmap) iterator.next();
				bitmap.recycle();
			}
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * Any key press marks an exit as pending before the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.exitPending = true;
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * State 0 is idle. Pages 0 and count - 1 are placeholders, so landing on page 0 jumps without
	 * animation to the last city page, and landing past that page jumps to page 1. With 3 cities
	 * (5 pages), page 0 goes to 3 and page 4 goes to 1.
	 */
	public void onPageScrollStateChanged(int arg0) {
		this.scrollState = arg0;
		if (arg0 == 0) {
			int currentItem = this.viewPager.getCurrentItem();
			int lastItem = this.viewPager.getAdapter().getCount() - 1 - 1;
			if (currentItem == 0) {
				this.viewPager.setCurrentItem(lastItem, false);
			} else if (currentItem > lastItem) {
				this.viewPager.setCurrentItem(1, false);
			}

			// On a real city page, the background, the application's geo info and the title follow
			// that page; the update time index is page - 1, clamped into the list.
			if ((this.currentPage < this.viewPager.getAdapter().getCount() - 1) && (this.currentPage > 0)) {
				updateBackground(this.currentPage);
				this.app.setGeoInfo((GeoInfo) this.subscribedCities
						.get(this.currentPage - 1));

				this.titleView.setText(((GeoInfo) this.subscribedCities.get(this.currentPage - 1)).getName_cn());
				int currentIndex = this.viewPager.getCurrentItem();

				currentIndex -= 1;

				if (currentIndex < 0) {
					currentIndex = 0;
				}
				int subListSize = this.updateTimes.size() - 1;

				currentIndex = currentIndex > subListSize ? subListSize : currentIndex;

				// TimeUtil decides from the current time and the stored update time whether the
				// data is stale; if it is, the current city is refreshed.
				if (TimeUtil.getResfresh(this, TimeUtil.gettime(),
						(String) this.updateTimes.get(currentIndex)))
					refreshCurrentWeather();
			}
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Records the page. On city pages an open quick view is closed first; otherwise the pointer
	 * dot, the first tab and the tab bar are updated.
	 */
	public void onPageSelected(int arg0) {
		this.currentPage = arg0;
		if ((arg0 < this.viewPager.getAdapter().getCount() - 1) && (arg0 > 0))
			if (this.workSpace.isShowQuickView()) {
				this.workSpace.hideQuickView();
			} else {
				this.pointerView.showWhitch(arg0 - 1);
				this.firstTab.setChecked(true);
				this.tabGroup.setVisibility(View.VISIBLE);
			}
	}

	/**
	 * The pause time feeds the ten-minute check in onResume; StatAgent receives the lifecycle
	 * events.
	 */
	protected void onPause() {
		this.lastPauseTime = System.currentTimeMillis();
		StatAgent.onPause(this, null);
		super.onPause();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume() {
		this.lastResumeTime = System.currentTimeMillis();
		// More than 600000 ms (ten minutes) since the last pause restarts the location client.
		// Because lastPauseTime starts at 0, the first resume always passes this check.
		if (this.lastResumeTime - this.lastPauseTime > 600000L) {
			this.locationClient.start();
			this.lastPauseTime = this.lastResumeTime;
		}
		StatAgent.onResume(this);
		super.onResume();
		if (!this.active)
			this.active = true;
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * A StatAgent error on stop is printed and does not block super.onStop.
	 */
	protected void onStop() {
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

}
