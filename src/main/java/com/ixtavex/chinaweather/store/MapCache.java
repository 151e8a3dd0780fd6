/*
 * Holds two package-visible raw HashMaps, dataMap and indexMap, both empty at start, plus the
 * owning AppSettings.
 */
package com.ixtavex.chinaweather.store;

import java.util.HashMap;

public final class MapCache {
	final AppSettings settings;

	HashMap dataMap;

	HashMap indexMap;

	public MapCache(AppSettings settings) {
		this.settings = settings;
		this.dataMap = new HashMap();
		this.indexMap = new HashMap();
	}
}
