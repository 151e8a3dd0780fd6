package com.ixtavex.chinaweather.store;

/**
 * 城市状态: 当前正在更新的城市.
 */
public final class CityCache {
	/**
	 * Instance.
	 */
	final AppSettings appSettings;

	/**
	 * 当前城市的 area id.
	 */
	public String area;

	/**
	 * 构造函数.
	 * 
	 * @param appSettings
	 *            Instance.
	 */
	public CityCache(AppSettings appSettings) {
		this.appSettings = appSettings;
		this.area = "";
	}

	/**
	 * 设置当前城市.
	 * 
	 * @param area
	 *            area id.
	 */
	public final void setArea(String area) {
		this.area = area;
	}
}
