package com.ixtavex.chinaweather.bean;

import java.util.Date;

/**
 * JAVA 对象，对应天气表中的精细化预报信息字段，包含如下字段：
 * 地区id_area_id
 * 发布时间_releaseTime
 * 白天天气概述现象_dayPhenomenon
 * 最高温度_hightTemperature
 * 最低温度_lowTemperature
 * 白天风向_dayWindDirection
 * 白天风力_dayWindPower
 * wea
 * weaCount
 * startTime
 * endTime
 */
public class WeatherFineInfo extends AbsInfo {
	
	/**
	 * Fixed serialization version, since this class inherits from AbsInfo and its instances may be
	 * serialized; changing it breaks reading previously serialized objects.
	 */
	private static final long serialVersionUID = 1L;
	
	// 存放与JAVA对象各字段对应的天气表字段;
	private String area_id = null;
	/**
	 * Release time is held as a Date, while the forecast start and end times below are kept as raw
	 * strings with no parsing.
	 */
	private Date releaseTime = null;
	private String dayPhenomenon = null;
	/**
	 * Temperatures are stored as strings exactly as received, so any unit or numeric conversion is
	 * left to callers.
	 */
	private String hightTemperature = null;
	private String lowTemperature = null;
	private String dayWindDirection = null;
	private String dayWindPower = null;
	/**
	 * wea and weaCount are copied as given; nothing in this class checks that the count matches
	 * the content of wea.
	 */
	private String wea = null;
	private String weaCount = null;
	/**
	 * startTime and endTime are plain strings; nothing here enforces that start comes before end.
	 */
	private String startTime = null;
	private String endTime = null;
	
	/**
	 * 获取_area_id字段的值。
	 * 
	 * @return _area_id字段对应的值。
	 */
	public String getArea_id() {
		return area_id;
	}

	/**
	 * 获取_dayPhenomenon字段的值。
	 * 
	 * @return _dayPhenomenon字段对应的值。
	 */
	public String getDayPhenomenon() {
		return dayPhenomenon;
	}

	/**
	 * 获取_dayWindDirection字段的值。
	 * 
	 * @return _dayWindDirection字段对应的值。
	 */
	public String getDayWindDirection() {
		return dayWindDirection;
	}

	/**
	 * 获取_dayWindPower字段的值。
	 * 
	 * @return _dayWindPower字段对应的值。
	 */
	public String getDayWindPower() {
		return dayWindPower;
	}

	/**
	 * 获取endTime字段的值。
	 * 
	 * @return endTime字段对应的值。
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * 获取_hightTemperature字段的值。
	 * 
	 * @return _hightTemperature字段对应的值。
	 */
	public String getHightTemperature() {
		return hightTemperature;
	}

	/**
	 * 获取_lowTemperature字段的值。
	 * 
	 * @return _lowTemperature字段对应的值。
	 */
	public String getLowTemperature() {
		return lowTemperature;
	}

	/**
	 * 获取_releaseTime字段的值。
	 * 
	 * @return _releaseTime字段对应的值。
	 */
	public Date getReleaseTime() {
		return releaseTime;
	}

	/**
	 * 获取startTime字段的值。
	 * 
	 * @return startTime字段对应的值。
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * 获取wea字段的值。
	 * 
	 * @return wea字段对应的值。
	 */
	public String getWea() {
		return wea;
	}

	/**
	 * 获取weaCount字段的值。
	 * 
	 * @return weaCount字段对应的值。
	 */
	public String getWeaCount() {
		return weaCount;
	}

	/**
	 * 设置_area_id字段的值。
	 * 
	 * @param area_id 任意字符串。
	 */
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	/**
	 * 设置_dayPhenomenon字段的值。
	 * 
	 * @param dayPhenomenon 任意字符串。
	 */
	public void setDayPhenomenon(String dayPhenomenon) {
		this.dayPhenomenon = dayPhenomenon;
	}

	/**
	 * 设置_dayWindDirection字段的值。
	 * 
	 * @param dayWindDirection 任意字符串。
	 */
	public void setDayWindDirection(String dayWindDirection) {
		this.dayWindDirection = dayWindDirection;
	}

	/**
	 * 设置_dayWindPower字段的值。
	 * 
	 * @param dayWindPower 任意字符串。
	 */
	public void setDayWindPower(String dayWindPower) {
		this.dayWindPower = dayWindPower;
	}

	/**
	 * 设置endTime字段的值。
	 * 
	 * @param endTime 任意字符串。
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 设置_hightTemperature字段的值。
	 * 
	 * @param hightTemperature 任意字符串。
	 */
	public void setHightTemperature(String hightTemperature) {
		this.hightTemperature = hightTemperature;
	}

	/**
	 * 设置_lowTemperature字段的值。
	 * 
	 * @param lowTemperature 任意字符串。
	 */
	public void setLowTemperature(String lowTemperature) {
		this.lowTemperature = lowTemperature;
	}

	/**
	 * 设置_releaseTime字段的值。
	 * 
	 * @param releaseTime 发布时间。
	 */
	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	/**
	 * 设置startTime字段的值。
	 * 
	 * @param startTime 任意字符串。
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置wea字段的值。
	 * 
	 * @param wea 任意字符串。
	 */
	public void setWea(String wea) {
		this.wea = wea;
	}

	/**
	 * 设置weaCount字段的值。
	 * 
	 * @param weaCount 任意字符串。
	 */
	public void setWeaCount(String weaCount) {
		this.weaCount = weaCount;
	}

	@Override
	public String toString() {
		// Prints every field, with null values shown as the text "null"; releaseTime uses Date's
		// default string form.
		return "WeatherFineInfo [area_id=" + area_id + ", releaseTime="
				+ releaseTime + ", dayPhenomenon=" + dayPhenomenon
				+ ", hightTemperature=" + hightTemperature
				+ ", lowTemperature=" + lowTemperature + ", dayWindDirection="
				+ dayWindDirection + ", dayWindPower=" + dayWindPower
				+ ", wea=" + wea + ", weaCount=" + weaCount + ", startTime="
				+ startTime + ", endTime=" + endTime + "]";
	}
	
}
