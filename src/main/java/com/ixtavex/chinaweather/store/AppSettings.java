/*
 * One process-wide holder of app state: flags, user data, the Application's DAOs and a set of
 * small caches. Every cache except ProvinceCache is built with a back reference to this instance.
 * ProvinceCache is a shared singleton of its own. Callers get the instance through getInstance,
 * which builds it once from the first context passed.
 */
package com.ixtavex.chinaweather.store;

import android.content.Context;

import cn.com.dallanor.api.UserData;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.GuideItemDAO;
import com.ixtavex.chinaweather.util.Config;

/**
 * <p>
 * 单例模式，存放app的全局变量，包括常量和变量，常量为不能被修改的，变量
 * 则可以被修改的.
 * </p>
 *
 */
public class AppSettings {
	/**
	 * Instance.
	 */
	private static AppSettings instance = null;

	/**
	 * Comes from UserData.getInstance with the same context passed to the constructor.
	 */
	public UserData userData;
	
	/**
	 * App context.
	 */
	private Context context;

	/**
	 * 程序是否加载完成.
	 */
	public boolean loaded;

	/**
	 * 全局数据缓存，主要用于通用的数据存储.
	 */
	public DataCache dataCache;

	/**
	 * application.
	 */
	private Application application;

	/**
	 * 最新选择的城市.
	 */
	private String lastCity = "";

	/**
	 * 城市数据缓存.
	 */
	public CityCache cityState;

	/**
	 * 字符串持有者.
	 */
	public StringHolder stringHolder;

	/**
	 * 省份数据缓存.
	 */
	public ProvinceCache provinceCache;

	/**
	 * config.
	 */
	private Config config;

	/**
	 * geo dao.
	 */
	private GeoDAO geoDAO;

	/**
	 * 引导项.
	 */
	private GuideItemDAO guideItemDAO;

	/**
	 * 持有本实例的引用.
	 */
	private AppSettingsRef appRef;

	/**
	 * 管道符分隔的字符串列表.
	 */
	public PipeStringList pipeList;
	/**
	 * key字符串的缓存.
	 */
	public KeyCache warningStatus;
	/**
	 * JSON数据缓存.
	 */
	public JsonCache jsonCache;
	/**
	 * 是否正在定位.
	 */
	public boolean locating;
	/**
	 * 程序是否已转到后台.
	 */
	public boolean inBackground;
	public StateFlags stateFlags;
	
	public MapCache mapCache;

	/**
	 * 构造函数，为private，请调用getInstance()得到Instance.
	 * 
	 * @param context
	 *            App Context.
	 */
	private AppSettings(Context context) {
		this.locating = false;
		this.context = context;
		this.loaded = false;
		this.userData = UserData.getInstance(context);
		// The application context must be this app's Application class, otherwise the cast throws
		// ClassCastException.
		this.application = (Application) context.getApplicationContext();
		this.config = Config.getInstance();
		// Both DAOs are taken from the Application, not created here.
		this.geoDAO = this.application.getGeoDAO();
		this.guideItemDAO = this.application.getGuideItemDAO();

		// Each of these caches gets this instance as its back reference.
		this.dataCache = new DataCache(this);
		this.cityState = new CityCache(this);
		this.stringHolder = new StringHolder(this);
		// This is a shared singleton, and its first creation also registers an observer on Config.
		this.provinceCache = ProvinceCache.getInstance();
		this.appRef = new AppSettingsRef(this);
		this.pipeList = new PipeStringList(this);
		this.warningStatus = new KeyCache(this);
		this.jsonCache = new JsonCache(this);
		
		this.stateFlags = new StateFlags(this);
		
		this.mapCache = new MapCache(this);
	}

	/**
	 * 获取实例.
	 * 
	 * @param context
	 *            App Context.
	 * @return Instance.
	 */
	public static AppSettings getInstance(Context context) {
		// The instance is built on the first call, and later calls ignore their context argument
		// and return the same object.
		if (instance == null) {
			synchronized (AppSettings.class) {
				instance = new AppSettings(context);
			}
		}
		return instance;
	}

	/**
	 * 释放.
	 */
	public static void release() {
	}

}
