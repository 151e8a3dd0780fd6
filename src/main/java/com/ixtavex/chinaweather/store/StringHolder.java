/*
 * Holds one package-visible string, empty at start, alongside the AppSettings that created it.
 */
package com.ixtavex.chinaweather.store;

/**
 * 字符串持有者.
 * 
 *
 */
public final class StringHolder {
	/**
	 * Instance.
	 */
	final AppSettings appSettings;
	/**
	 * 字符串.
	 */
	String value;

	/**
	 * 构造函数.
	 * 
	 * @param appSettings
	 *            Instance.
	 */
	public StringHolder(AppSettings appSettings) {
		this.appSettings = appSettings;
		this.value = "";
	}
}
