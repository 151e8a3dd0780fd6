package com.ixtavex.chinaweather.bean;

import java.util.Date;

/**
 * JAVA 对象，对应天气表中的具体天气信息字段，包含如下字段：<br/>
 * area_id<br/>
 * releaseTime<br/>
 * time<br/>
 * dayPhenomenon<br/>
 * nightPhenomenon<br/>
 * dayTemperature<br/>
 * nightTemperature<br/>
 * dayWindDirection<br/>
 * nightWindDirection<br/>
 * dayWindPower<br/>
 * nightWindPower<br/>
 * sunriseAndSunset<br/>
 * carno
 */
public class WeatherInfo extends AbsInfo {

	/**
	 * Fixed serialization version for instances of this AbsInfo subclass; keep it stable so
	 * previously serialized objects still load.
	 */
	private static final long serialVersionUID = 1L;
	
	// 存放与JAVA对象各字段对应的天气表字段;
	private String area_id = null;
	private Date releaseTime = null;
	/**
	 * time is the date the forecast applies to, separate from releaseTime, which is when it was
	 * published; both are Dates.
	 */
	private Date time = null;
	private String dayPhenomenon = null;
	private String nightPhenomenon = null;
	/**
	 * Day and night temperatures are kept as raw strings, with no numeric validation or unit
	 * handling in this class.
	 */
	private String dayTemperature = null;
	private String nightTemperature = null;
	private String dayWindDirection = null;
	private String nightWindDirection = null;
	private String dayWindPower = null;
	private String nightWindPower = null;
	/**
	 * Sunrise and sunset are held together in a single string; any splitting is done by callers.
	 */
	private String sunriseAndSunset = null;
	private String carno=null;
	/**
	 * text and proText are not listed in the class comment but are still part of this object;
	 * proText holds the provincial capital's weather description.
	 */
	private String text=null;
	private String proText=null;
	
	
	/**
	 * 获取carno字段的值。
	 * 
	 * @return carno字段对应的值。
	 */
	public String getCarno() {
		return carno;
	}

	/**
	 * 设置carno字段的值。
	 * 
	 * @param carno 任意字符串。
	 */
	public void setCarno(String carno) {
		this.carno = carno;
	}
	
	/**
	 * 获取省会天气描述字段的值。
	 * 
	 * @return 省会天气描述字段的值。
	 */
	public String getProText() {
		return proText;
	}

	/**
	 * 设置省会天气描述字段的值。
	 * 
	 * @param proText 省会天气描述字段的值。
	 */
	public void setProText(String proText) {
		this.proText = proText;
	}

	/**
	 * 获取text字段的值。
	 * 
	 * @return text字段对应的值。
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置text字段的值。
	 * 
	 * @param text 任意字符串。
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 获取_area_id字段的值。
	 * 
	 * @return _area_id字段对应的值。
	 */
	public String getArea_id() {
		return area_id;
	}

	/**
	 * 获取dayPhenomenon字段的值。
	 * 
	 * @return dayPhenomenon字段对应的值。
	 */
	public String getDayPhenomenon() {
		return dayPhenomenon;
	}

	/**
	 * 获取dayTemperature字段的值。
	 * 
	 * @return dayTemperature字段对应的值。
	 */
	public String getDayTemperature() {
		return dayTemperature;
	}

	/**
	 * 获取dayWindDirection字段的值。
	 * 
	 * @return dayWindDirection字段对应的值。
	 */
	public String getDayWindDirection() {
		return dayWindDirection;
	}

	/**
	 * 获取dayWindPower字段的值。
	 * 
	 * @return dayWindPower字段对应的值。
	 */
	public String getDayWindPower() {
		return dayWindPower;
	}

	/**
	 * 获取nightPhenomenon字段的值。
	 * 
	 * @return nightPhenomenon字段对应的值。
	 */
	public String getNightPhenomenon() {
		return nightPhenomenon;
	}

	/**
	 * 获取nightTemperature字段的值。
	 * 
	 * @return nightTemperature字段对应的值。
	 */
	public String getNightTemperature() {
		return nightTemperature;
	}

	/**
	 * 获取nightWindDirection字段的值。
	 * 
	 * @return nightWindDirection字段对应的值。
	 */
	public String getNightWindDirection() {
		return nightWindDirection;
	}

	/**
	 * 获取nightWindPower字段的值。
	 * 
	 * @return nightWindPower字段对应的值。
	 */
	public String getNightWindPower() {
		return nightWindPower;
	}

	/**
	 * 获取releaseTime字段的值。
	 * 
	 * @return releaseTime字段对应的值。
	 */
	public Date getReleaseTime() {
		return releaseTime;
	}

	/**
	 * 获取sunriseAndSunset字段的值。
	 * 
	 * @return sunriseAndSunset字段对应的值。
	 */
	public String getSunriseAndSunset() {
		return sunriseAndSunset;
	}

	/**
	 * 获取time字段的值。
	 * 
	 * @return time字段对应的值。
	 */
	public Date getTime() {
		return time;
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
	 * 设置dayPhenomenon字段的值。
	 * 
	 * @param dayPhenomenon 任意字符串。
	 */
	public void setDayPhenomenon(String dayPhenomenon) {
		this.dayPhenomenon = dayPhenomenon;
	}

	/**
	 * 设置dayTemperature字段的值。
	 * 
	 * @param dayTemperature 任意字符串。
	 */
	public void setDayTemperature(String dayTemperature) {
		this.dayTemperature = dayTemperature;
	}

	/**
	 * 设置dayWindDirection字段的值。
	 * 
	 * @param dayWindDirection 任意字符串。
	 */
	public void setDayWindDirection(String dayWindDirection) {
		this.dayWindDirection = dayWindDirection;
	}

	/**
	 * 设置dayWindPower字段的值。
	 * 
	 * @param dayWindPower 任意字符串。
	 */
	public void setDayWindPower(String dayWindPower) {
		this.dayWindPower = dayWindPower;
	}

	/**
	 * 设置nightPhenomenon字段的值。
	 * 
	 * @param nightPhenomenon 任意字符串。
	 */
	public void setNightPhenomenon(String nightPhenomenon) {
		this.nightPhenomenon = nightPhenomenon;
	}

	/**
	 * 设置nightTemperature字段的值。
	 * 
	 * @param nightTemperature 任意字符串。
	 */
	public void setNightTemperature(String nightTemperature) {
		this.nightTemperature = nightTemperature;
	}

	/**
	 * 设置nightWindDirection字段的值。
	 * 
	 * @param nightWindDirection 任意字符串。
	 */
	public void setNightWindDirection(String nightWindDirection) {
		this.nightWindDirection = nightWindDirection;
	}

	/**
	 * 设置nightWindPower字段的值。
	 * 
	 * @param nightWindPower 任意字符串。
	 */
	public void setNightWindPower(String nightWindPower) {
		this.nightWindPower = nightWindPower;
	}

	/**
	 * 设置releaseTime字段的值。
	 * 
	 * @param releaseTime 发布时间。
	 */
	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	/**
	 * 设置sunriseAndSunset字段的值。
	 * 
	 * @param sunriseAndSunset 任意字符串。
	 */
	public void setSunriseAndSunset(String sunriseAndSunset) {
		this.sunriseAndSunset = sunriseAndSunset;
	}

	/**
	 * 设置time字段的值。
	 * 
	 * @param time 时间。
	 */
	public void setTime(Date time) {
		this.time = time;
	}
		
}
