/*
 * Holds one raw, untyped HashMap that any caller can read and write, plus the owning AppSettings.
 */
package com.ixtavex.chinaweather.store;

import java.util.HashMap;

/**
 * 数据缓存.
 * 
 *
 */
public final class DataCache {
	/**
	 * Instance.
	 */
	final AppSettings appSettings;
	/**
	 * 存放各种key值的泛型Map.
	 */
	public HashMap map;

	/**
	 * 构造函数.
	 * @param appSettings Instance.
	 */
	public DataCache(AppSettings appSettings) {
		this.appSettings = appSettings;
		// Starts empty, and since the map is raw, keys and values are not type-checked.
		this.map = new HashMap();
	}

}
