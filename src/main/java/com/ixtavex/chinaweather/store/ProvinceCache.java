/*
 * Process-wide singleton listing known provinces with per-province data. It starts from Config's
 * current province and stays in step with it through CurrentProvinceObserver.
 */
package com.ixtavex.chinaweather.store;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 单例，省份缓存.
 * 
 *
 */
public final class ProvinceCache {
	private static ProvinceCache instance = null;

	/**
	 * Maps each province name to an Object[] holding two HashMaps.
	 */
	HashMap provinceData = new HashMap();

	/**
	 * 省份列表.
	 */
	ArrayList provinceList = new ArrayList();

	/**
	 * 当前省份.
	 */
	public String currentProvince = "";

	/**
	 * 构造函数.
	 */
	private ProvinceCache() {
		currentProvince = Config.getInstance().getItem(
				"Config.CURRENT_PROVINCE");
		// An empty setting leaves both the list and the map empty until the observer fires.
		if (!StringUtil.isEmpty(currentProvince)) {
			provinceList.add(currentProvince);
			provinceData.put(currentProvince, new Object[] { new HashMap(),
					new HashMap() });
		}

		// Registered only once, because the constructor runs only once.
		Config.getInstance().registerObserver(new CurrentProvinceObserver(this));

	}

	/**
	 * synchronized，get instance.
	 * 
	 * @return instance
	 */
	public synchronized static ProvinceCache getInstance() {
		// The method is synchronized, so at most one instance is ever built.
		if (instance == null) {
			instance = new ProvinceCache();
		}
		return instance;
	}

}
