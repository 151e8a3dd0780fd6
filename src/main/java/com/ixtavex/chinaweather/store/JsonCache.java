/*
 * Holds a package-visible JSONArray, empty at start, alongside its owning AppSettings.
 */
package com.ixtavex.chinaweather.store;

import org.json.JSONArray;

public final class JsonCache {
	final AppSettings settings;

	JSONArray jsonArray;

	public JsonCache(AppSettings settings) {
		this.settings = settings;
		this.jsonArray = new JSONArray();
	}
}
