package com.ixtavex.chinaweather.bean;

public class WeatherText extends AbsInfo{

	/**
	 * Fixed serialization version, so serialized WeatherText objects stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String area_id = null;
	/**
	 * Holds the free-form weather description for area_id; no length or format limit is applied.
	 */
	private String weather_text = null;
	
	/**
	 * 获取_area_id字段的值
	 * 
	 * @return _area_id字段对应的值
	 */
	public String getArea_id() {
		return area_id;
	}
	
	/**
	 * 获取weather_text字段的值
	 * 
	 * @return weather_text字段对应的值
	 */
	public String getWeather_text() {
		return weather_text;
	}
	
	/**
	 * 设置area_id字段的值
	 * 
	 * @param area_id area_id字段对应的值
	 */
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	
	/**
	 * 设置weather_text字段的值
	 * 
	 * @param weather_text weather_text字段对应的值
	 */
	public void setWeather_text(String weather_text) {
		this.weather_text = weather_text;
	}
}
