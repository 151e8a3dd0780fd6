/*
 * Package-private wrapper that holds only a final reference to an AppSettings instance, set once
 * in its constructor.
 */
package com.ixtavex.chinaweather.store;

/**
 * App settings reference.
 * 
 *
 */
final class AppSettingsRef {
	/**
	 * Instance.
	 */
	final AppSettings appSettings;
	/**
	 * 构造函数.
	 * @param appSettings Instance.
	 */
	AppSettingsRef(AppSettings appSettings) {
		this.appSettings = appSettings;
	}
}
