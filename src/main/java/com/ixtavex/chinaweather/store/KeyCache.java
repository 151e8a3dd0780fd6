/*
 * Records string keys in a map where each key is stored as its own value, and exposes a public
 * changed flag.
 */
package com.ixtavex.chinaweather.store;

import com.ixtavex.chinaweather.util.StringUtil;

import java.util.HashMap;

/**
 * key缓存.
 * 
 *
 */
public final class KeyCache {
	/**
	 * Instance.
	 */
	final AppSettings appSettings;

	/**
	 * keys集合.
	 */
	private HashMap keys;

	/**
	 * keys是否有变化.
	 */
	public boolean changed;

	/**
	 * 构造函数.
	 * 
	 * @param appSettings
	 *            Instance.
	 */
	public KeyCache(AppSettings appSettings) {
		this.appSettings = appSettings;
		this.keys = new HashMap();
	}

	/**
	 * 添加key.
	 * 
	 * @param k
	 *            key.
	 */
	public final void markRead(String k) {
		// Keys that StringUtil.isEmpty rejects are skipped. Marking the same key twice leaves one
		// entry, and the changed flag is not touched.
		if (!StringUtil.isEmpty(k)) {
			this.keys.put(k, k);
		}
	}
}
