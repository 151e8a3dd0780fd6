/*
 * Application object that builds the app's shared data layer and hands it out through getters. At
 * startup it copies a bundled base.db asset into place if none exists, opens three writable SQLite
 * databases, initialises Config, and creates the DAOs, metadata, notification bar, settings and
 * crash handler in one fixed order. A few user strings are kept in memory and backed by default
 * SharedPreferences: each is loaded on first read and written only when it changes. Other methods
 * parse service JSON, read province, page and index data from MetaData, and open URIs in an in-app
 * activity after appending the stored location as query parameters.
 */
package com.ixtavex.chinaweather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.com.dallanor.api.MetaData;

import com.ixtavex.chinaweather.activity.DispatchURIActivity;
import com.ixtavex.chinaweather.activity.WebActivity;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.MetaDataBean;
import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObservable;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.GuideDAO;
import com.ixtavex.chinaweather.bean.dao.GuideItemDAO;
import com.ixtavex.chinaweather.bean.dao.HistoryWeatherDAO;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.NotificationDAO;
import com.ixtavex.chinaweather.bean.dao.WarningDAO;
import com.ixtavex.chinaweather.bean.dao.WarningItemDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherTextDAO;
import com.ixtavex.chinaweather.bean.database.BaseDBHelper;
import com.ixtavex.chinaweather.bean.database.NotificationDBHelper;
import com.ixtavex.chinaweather.bean.database.WeatherDBHelper;
import com.ixtavex.chinaweather.store.AppSettings;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.FileUtil;
import com.ixtavex.chinaweather.util.MyAndroid;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.NotificationBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象app
 */
public class Application extends android.app.Application implements
		Thread.UncaughtExceptionHandler {

	private NotificationDAO notificationDAO;

	private WarningDAO warningDAO;

	private NotificationBar notificationBar;

	/** 通知通知栏的告警数据是否取值完毕 */
	public static boolean cityDataReady = true;

	/** 是否正在定位 */
	public static boolean locationUpdating = false;

	private String serviceId;

	public Map extraParams = new HashMap();

	public static String appendLocationParams(String url) {

		if (!StringUtil.isEmpty(url)) {

			String userLoaction = Config.getInstance().getItem(
					"user_location");

			// When no location is stored, all three slots stay null, and string concatenation
			// writes each one as the text "null".
			String[] locationArr = new String[3];

			if (!StringUtil.isEmpty(userLoaction)) {
				// [0:long,1:lati,2:geotime]
				locationArr = userLoaction.split("&");
			}
			StringBuffer strBuf = new StringBuffer(url);

			if (!url.contains("?")) {
				strBuf.append("?");
			} else {
				boolean isParam = false;

				if (url.contains("&") && !url.endsWith("&")) {
					isParam = true;
				}
				if (!url.endsWith("?") || isParam) {
					strBuf.append("&");
				}
			}

			strBuf.append("lon=" + locationArr[0]).append(
					"&lat=" + locationArr[1] + "&geotime=" + locationArr[2]);

			return strBuf.toString();

		}

		return url;

	}

	/**
	 * Appends one CustomServiceData to services for each array element, copying only the keys that
	 * are not JSON null. A JSONException on any element propagates, so the caller decides what
	 * happens to the entries already added.
	 */
	private static void parseCustomServices(List services, JSONArray array)
			throws JSONException {

		for (int i = 0; i < array.length(); i++) {

			JSONObject serverObj = (JSONObject) array.getJSONObject(i);

			CustomServiceData data = new CustomServiceData();
			if (!serverObj.isNull("createTime")) {
				data.setCreateTime(serverObj
						.getString("createTime"));
			}
			if (!serverObj.isNull("icon")) {
				data.setIcon(serverObj.getString("icon"));
			}
			if (!serverObj.isNull("serviceName")) {
				data.setServiceName(serverObj
						.getString("serviceName"));
			}
			if (!serverObj.isNull("id")) {
				data.setServiceId(serverObj
						.getString("id"));
			}
			if (!serverObj.isNull("provinceIdOfUser")) {
				data.setProvinceIdOfUser(serverObj
						.getString("provinceIdOfUser"));
			}

			// A nested tip is kept only when both tipType and tipContent are present; otherwise it
			// is set to null, as when "tip" itself is missing.
			if (!serverObj.isNull("tip")) {
				JSONObject tipObj = serverObj
						.getJSONObject("tip");
				if (tipObj.isNull("tipType")
						|| tipObj.isNull("tipContent")) {
					data.setTip(null);
				} else {
					CustomServiceData.Tip tip = new CustomServiceData.Tip();
					tip.setTipContent(tipObj
							.getString("tipContent"));
					tip.setTipType(tipObj
							.getString("tipType"));
					data.setTip(tip);
				}
			} else {
				data.setTip(null);
			}

			if (!serverObj.isNull("category")) {
				data.setCategory(serverObj
						.getString("category"));
			}
			if (!serverObj.isNull("available")) {
				data.setAvailable(serverObj
						.getString("available"));
			}
			if (!serverObj.isNull("url")) {
				data.setUrl(serverObj.getString("url"));
			}

			// The same rule applies to the app data object, which needs both version and package,
			// and to the info object below, which needs content and url.
			if (!serverObj.isNull("data")) {
				JSONObject appDataObj = serverObj
						.getJSONObject("data");
				if (appDataObj.isNull("version")
						|| appDataObj.isNull("package")) {
					data.setAppData(null);
				} else {
					CustomServiceData.AppData appData = new CustomServiceData.AppData();
					appData.setVersion(appDataObj
							.getString("version"));
					appData.setPackageName(appDataObj
							.getString("package"));
					data.setAppData(appData);
				}
			} else {
				data.setAppData(null);
			}

			if (!serverObj.isNull("info")) {
				JSONObject infoObj = serverObj
						.getJSONObject("info");
				if (infoObj.isNull("content")
						|| infoObj.isNull("url")) {
					data.setInfo(null);
				} else {
					CustomServiceData.LockServiceInfo info = new CustomServiceData.LockServiceInfo();
					info.setContent(infoObj
							.getString("content"));
					info.setUrl(infoObj
							.getString("url"));
					data.setInfo(info);
				}
			} else {
				data.setInfo(null);
			}

			services.add(data);

		}

	}

	/**
	 * Static field, but it is assigned only in onCreate, so the static setter and every
	 * preference-backed getter and setter need onCreate to have run first.
	 */
	private static SharedPreferences preferences;

	public static void setCameraShareLocationCity(boolean isShare) {
		preferences.edit()
				.putBoolean("isCameraShareLocationCity", isShare)
				.commit();
	}

	/**
	 * Returns the services under data.vas followed by those under data.special. Returns null for
	 * null input, for a status other than "SUCCESS", or for any JSON error; an error also discards
	 * entries already parsed. An empty list means success with neither array present.
	 */
	public static List parseServiceList(String serviceJson) {

		if (serviceJson != null) {

			try {
				JSONObject jsonObject = new JSONObject(serviceJson);

				List customServices = new ArrayList();

				if (!jsonObject.isNull("status")
						&& jsonObject.getString("status").equals("SUCCESS")) {

					// 自定义服务列表在data节点下
					JSONObject dataObj = jsonObject.getJSONObject("data");

					if (!dataObj.isNull("vas")) {

						JSONArray services = dataObj.getJSONArray("vas");

						parseCustomServices(customServices, services);

					}

					if (!dataObj.isNull("special")) {
						JSONArray services = dataObj.getJSONArray("special");
						parseCustomServices(customServices, services);
					}

					return customServices;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return null;

	}

	private String currentCityId;

	private String feedbackContent;

	/**
	 * A null field means the value has not been loaded yet. The first call reads it from
	 * preferences, defaulting to "", and later calls return the cached value.
	 */
	public final String getFeedbackContent() {

		if (this.feedbackContent == null) {
			this.feedbackContent = preferences.getString("feedbackContent", "");
		}

		return this.feedbackContent;

	}

	private GeoDAO geoDAO;

	public final GeoDAO getGeoDAO() {
		return this.geoDAO;
	}

	private GuideDAO guideDAO;

	private LiveDAO liveDAO;

	private WarningItemDAO warningItemDAO;

	private GuideItemDAO guideItemDAO;

	private HistoryWeatherDAO historyWeatherDAO;

	private WeatherTextDAO weatherTextDAO;

	/**
	 * All seven deletions run even if an earlier one fails, because each result is stored before
	 * any is checked. The handler gets 1 only when every one returned true, and 0 otherwise. The
	 * config item for the area is removed in every case, and its outcome does not affect the
	 * message.
	 */
	public final void deleteCityData(SharedPreferences preferences, String areaId,
			final Handler handler) {

		boolean flag1 = this.guideDAO.delete(areaId);

		boolean flag2 = this.liveDAO.delete(areaId);

		boolean flag3 = this.warningDAO.delete(areaId);

		boolean flag4 = this.weatherDAO.delete(areaId);

		boolean flag5 = this.weatherTextDAO.delete(areaId);

		boolean flag6 = this.historyWeatherDAO.delete(areaId);

		boolean flag7 = this.geoDAO.cancelPreferCity(preferences, areaId);

		Config.getInstance().deleteItem(areaId);

		if (handler != null) {
			if (flag1 && flag2 && flag3 && flag4 && flag7 &&flag5&&flag6) {

				handler.sendEmptyMessage(1);

			} else {

				handler.sendEmptyMessage(0);

			}
		}

	}

	/**
	 * With no stored province id, only message 0 is sent. Otherwise the handler is passed on to
	 * uploadLocationInfo and the update task.
	 */
	public final void loadCurrentProvince(final Handler handler) {

		String provinceId = Config.getInstance().getItem(
				"Config.CURRENT_PROVINCE");

		if (StringUtil.isEmpty(provinceId)) {

			if (handler != null) {
				handler.sendEmptyMessage(0);
			}

		} else {

			this.uploadLocationInfo(provinceId, handler);

		}

	}

	private GeoInfo geoInfo;

	public final void setGeoInfo(GeoInfo param) {
		this.geoInfo = param;
	}

	private SQLiteDatabase weatherDatabase;

	private SQLiteDatabase baseDatabase;

	private SQLiteDatabase notificationDatabase;

	private AppSettings serviceManager;

	private DataSetObservable dataSetObservable;

	public MetaData metaData;

	private WeatherDAO weatherDAO;

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

	}

	/**
	 * Uses metaData directly, so it needs onCreate to have run.
	 */
	public final MetaDataBean.UpgradePageBean getUpgradePage() {

		JSONObject obj = this.metaData.getUpgradePage();

		return new MetaDataBean.UpgradePageBean(obj);

	}

	/**
	 * Builds a JSON payload from the device coordinates (long, lati), included only when a
	 * location is available, plus every cell-location entry. Any JSONException is swallowed, so
	 * the update task still starts with whatever was added before the failure. The task gets the
	 * payload, the province id and an empty string.
	 */
	public final void uploadLocationInfo(final String provinceId,
			final Handler handler) {

		JSONObject json = new JSONObject();

		try {

			double[] coordinates = MyAndroid.getLocation(this);

			if (coordinates != null) {
				json.put("long", coordinates[0]);
				json.put("lati", coordinates[1]);
			}

			Map cellLocation = MyAndroid.getCellLocation(this);
			Set keys = cellLocation.keySet();
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				final String key = (String) iterator.next();
				json.put(key, cellLocation.get(key));
			}

		} catch (JSONException e) {
		}
		new WeatherUpdateTask(this, this, provinceId, handler)
				.execute(json.toString(), provinceId, "");
		Log.e("coid.toString() and provinceid", json.toString() + "  "
				+ provinceId);
	}

	/**
	 * dataSetObservable is created at the end of onCreate, so this requires startup to have
	 * finished.
	 */
	protected final void notifyDataSetChanged() {
		this.dataSetObservable.notifyChanged(null);
	}

	/**
	 * Each element becomes a String[]{id, name}. The try sits inside the loop, so an element that
	 * fails to parse is skipped and later elements are still read.
	 */
	public final List getProvinceList() {

		List cityList = new ArrayList();

		JSONArray jsonArray = metaData.getProvinceServices();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject subJson;
				try {
					subJson = (JSONObject) jsonArray.get(i);
					cityList.add(new String[] { subJson.getString("id"),
							subJson.getString("name") });
				} catch (JSONException e) {
				}
			}
		}

		return cityList;

	}

	/**
	 * 返回值Map<id,name>
	 */
	public final Map getProvinceMap() {
		// Unlike getProvinceList, the try wraps the whole loop: the first bad element ends
		// parsing, and only the entries read before it are kept. A repeated id overwrites the
		// earlier name.
		Map map = new HashMap();
		JSONArray jsonArray = metaData.getProvinceServices();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject subJson = (JSONObject) jsonArray.get(i);
					map.put(subJson.getString("id"), subJson.getString("name"));
				}
			} catch (JSONException e) {
			}
		}
		return map;
	}

	/**
	 * Returns null when the warning page is missing or has no "tel" key.
	 */
	public final String getWarningTel() {

		JSONObject jsonObj = metaData.getWarningPage();
		if (jsonObj != null)
			try {
				return jsonObj.getString("tel");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}

	public final String getNewsUrl() {

		JSONObject jsonObj = metaData.getNewsPage();
		if (jsonObj != null)
			try {
				return jsonObj.getString("newsUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;

	}

	/**
	 * Returns null when metadata has no default index array. An element that throws JSONException
	 * is skipped.
	 */
	public final List getDefaultIndexList() {

		JSONArray indexList = metaData.getDefaultIndex();
		if (indexList != null) {
			List list = new ArrayList();
			for (int i = 0; i < indexList.length(); i++) {
				try {
					list.add((String) indexList.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return list;
		}
		return null;
	}

	private String lastLocationName;

	private String locationName;

	/**
	 * Preferences are assigned first because getters and static helpers read the static field.
	 */
	@Override
	public void onCreate() {

		super.onCreate();

		preferences = PreferenceManager.getDefaultSharedPreferences(this
				.getApplicationContext());

		new PlaceholderTask(this).execute("");

		try {

			// The bundled database is copied before BaseDBHelper opens it, so a first launch uses
			// the shipped base data. An IOException is ignored, leaving the helper to open
			// whatever is at that path.
			File databaseFile = getDatabasePath("base.db");

			if (!databaseFile.exists()) {

				InputStream inStream = this.getAssets().open("base.db");

				FileUtil.output(inStream, databaseFile);

			}

		} catch (IOException e) {
		}

		// All three databases are opened writable once and shared for the app's lifetime through
		// the getters below.
		this.weatherDatabase = new WeatherDBHelper(this).getWritableDatabase();
		this.baseDatabase = new BaseDBHelper(this).getWritableDatabase();
		this.notificationDatabase = new NotificationDBHelper(this)
				.getWritableDatabase();

		Config.init(this);
		this.geoDAO = new GeoDAO(this);
		this.liveDAO = new LiveDAO(this);
		this.guideDAO = new GuideDAO(this);
		this.weatherTextDAO = new WeatherTextDAO(this);
		this.historyWeatherDAO = new HistoryWeatherDAO(this);
		this.notificationDAO = new NotificationDAO(this);
		this.warningDAO = new WarningDAO(this);
		this.weatherDAO = new WeatherDAO(this);
		this.metaData = MetaData.getInstance(this);
		this.warningItemDAO = new WarningItemDAO(this);
		this.guideItemDAO = new GuideItemDAO(this);

		// The notification bar registers its observers only after every DAO and MetaData have been
		// created.
		this.notificationBar = NotificationBar.getInstance(this);
		this.notificationBar.registerDateSetObservers();

		this.serviceManager = AppSettings.getInstance(this);

		this.dataSetObservable = new DataSetObservable();

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

	}

	/**
	 * Unlike getUpgradePage and getProfile, this tolerates a null metaData by passing a null
	 * object to the bean.
	 */
	public final MetaDataBean.SplashBean getSplashPage() {

		JSONObject obj = null;

		if (this.metaData != null) {
			obj = this.metaData.getSplashPage();
		}

		return new MetaDataBean.SplashBean(obj);

	}

	public final String getCurrentCityId() {
		return this.currentCityId;
	}

	public final GeoInfo getGeoInfo() {
		return this.geoInfo;
	}

	public final String getLastLocationName() {

		if (this.lastLocationName == null) {
			this.lastLocationName = preferences.getString(
					"lastLocationName", "");
		}

		return this.lastLocationName;

	}

	public final String getLocationName() {

		if (this.locationName == null) {
			this.locationName = preferences.getString("LocationName", "");
		}

		return this.locationName;

	}

	public final void setCurrentCityId(String cityId) {
		this.currentCityId = cityId;
	}

	public final GuideItemDAO getGuideItemDAO() {
		return this.guideItemDAO;
	}

	public final GuideDAO getGuideDAO() {
		return this.guideDAO;
	}

	public final WeatherTextDAO getWeatherTextDAO() {

		return weatherTextDAO;

	}

	public final HistoryWeatherDAO getHistoryWeatherDAO() {

		return this.historyWeatherDAO;

	}

	public final LiveDAO getLiveDAO() {

		return this.liveDAO;

	}

	public final SQLiteDatabase getWeatherDatabase() {
		return this.weatherDatabase;

	}

	public final SQLiteDatabase getBaseDatabase() {
		return this.baseDatabase;
	}

	public final SQLiteDatabase getNotificationDatabase() {

		return this.notificationDatabase;

	}

	public final WeatherDAO getWeatherDAO() {
		return this.weatherDAO;
	}

	public final AppSettings getServiceManager() {
		return this.serviceManager;
	}

	/** 设置最后访问地区 */
	public final void setLastLocationName(String name) {

		// 排除未变化的情况

		if (this.lastLocationName != null && this.lastLocationName.equals(name)) {
		} else {

			if (preferences.edit().putString("lastLocationName", name)
					.commit()) {
				this.lastLocationName = name;
			}

		}

	}

	/** 设置当前地区 */
	public final void setLocationName(String name) {

		// 排除未变化的情况

		if (this.locationName != null && this.locationName.equals(name)) {
		} else {

			if (preferences.edit().putString("LocationName", name)
					.commit()) {
				this.locationName = name;
			}

		}

	}

	/**
	 * Skips unchanged text and caches the new value only after a successful commit to
	 * "feedbackContent".
	 */
	public final void setFeedbackContent(String feedbackContent) {

		// 排除未变化的情况

		if (this.feedbackContent != null
				&& this.feedbackContent.equals(feedbackContent)) {
		} else {

			if (preferences
					.edit()
					.putString("feedbackContent", feedbackContent)
					.commit()) {
				this.feedbackContent = feedbackContent;
			}

		}

	}

	/**
	 * The stored id is attached as the "serviceId" extra to every later openUri call until it is
	 * replaced, and it may be null.
	 */
	public final void setServiceId(String id) {
		this.serviceId = id;
	}

	/**
	 * 打开服务，若为网页则用内置浏览器展示
	 */
	public final boolean openUri(Context context, String open_url,
			String title_text) {

		// The URL is trimmed first, so leading whitespace does not affect the colon check below.
		if (open_url != null && !StringUtil.isEmpty(open_url)) {
			open_url = open_url.trim();
		}

		// The URL is rejected when it has no colon or starts with one, because there is then no
		// scheme to route on.
		if (context == null || StringUtil.isEmpty(open_url)
				|| open_url.indexOf(":") <= 0) {
			return false;
		}

		String protocol = open_url.substring(0, open_url.indexOf(":"));

		// 打开网页将跳转WebActivity，否则跳转DispatchURIActivity

		Intent intent = null;
		if (StringUtil.equals("http", protocol)) {
			intent = new Intent(context, WebActivity.class);
		} else {
			intent = new Intent(context, DispatchURIActivity.class);
		}

		try {
			if (!StringUtil.isEmpty(title_text)) {
				intent.putExtra("title", title_text);
			}

			intent.putExtra("serviceId", this.serviceId);

			// Location parameters are appended to every URI, whatever its scheme, before it is
			// parsed into the intent data.
			open_url = appendLocationParams(open_url);

			intent.setData(Uri.parse(open_url));
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Wraps the profile JSON from metaData, so it needs onCreate to have run.
	 */
	public final MetaDataBean.Profile getProfile() {

		JSONObject obj = this.metaData.getProfile();

		return new MetaDataBean.Profile(obj);

	}

	public final WarningDAO getWarningDAO() {
		return this.warningDAO;
	}

	public final NotificationDAO getNotificationDAO() {

		return this.notificationDAO;

	}

}
