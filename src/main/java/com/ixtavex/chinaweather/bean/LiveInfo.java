/*
 * Serializable snapshot of observed weather for one area, read and written through accessors that
 * store values without checks or conversion. Measurements such as temperature, humidity, wind and
 * air quality are kept as raw strings, so any parsing or unit handling happens wherever they are
 * read. A second group of string fields carries city-view values such as clock times and day and
 * night temperatures. These are separate from the Date fields and not derived from them. Every
 * field starts null, so readers must expect null for anything never set.
 */
package com.ixtavex.chinaweather.bean;

import java.util.Date;

/**
 * Description: 本类表述实况信息.
 */

public class LiveInfo extends AbsInfo {
    /**
     * Explicit stream version, so instances serialized earlier stay readable after recompiling as
     * long as field changes remain compatible.
     */
    private static final long serialVersionUID = 1L;
    // 地区ID
    private String area_id = null;
    // 发布时间
    private Date releaseTime = null;
    // 时间
    private Date time = null;
    // 温度：
    private String temperature = null;
    // 湿度：
    private String humidity = null;
    // 风速
    private String windPower = null;
    // 风向-风力等级
    private String windDirection = null;
    // 现象：
    private String phenomenon = null;
    // 降水量
    private String precipitation = null;
    // 空气质量描述
    private String airtext = null;
    // PM2.5数值
    private String pmtext = null;

    // 以下是城市天气用
    // 用于城市时间，08:31
    private String factTime = null;
    // 用于城市预报时间：21:32
    private String forcastTime = null;
    // 为白天温度：11
    private String daytemperature = null;
    private String cityname = null;// 城市名
    private String car = null; // 车行速度：21
    /**
     * Kept as preformatted text, independent of releaseTime; nothing here keeps the two
     * consistent.
     */
    private String updatetime = null;// 发布Data预留字段：例如10月10日12时
    private String nighttemperature = null; // 夜间温度

    
    /**
     * @return the updatetime
     */
    public String getUpdatetime() {
        return updatetime;
    }

    public String getAirtext() {
        return airtext;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getCar() {
        return car;
    }

    public String getCityname() {
        return cityname;
    }

    public String getDaytemperature() {
        return daytemperature;
    }

    public String getFactTime() {
        return factTime;
    }

    public String getForcastTime() {
        return forcastTime;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getNighttemperature() {
        return nighttemperature;
    }

    public String getPhenomenon() {
        return phenomenon;
    }

    public String getPmtext() {
        return pmtext;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public Date getReleaseTime() {
        return releaseTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public Date getTime() {
        return time;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    /**
     * This air-quality text is independent of any AirInfo instance; nothing in this class copies
     * values between them.
     */
    public void setAirtext(String airtext) {
        this.airtext = airtext;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    /**
     * @param car
     *            the car to set
     */
    public void setCar(String car) {
        this.car = car;
    }

    /**
     * @param cityname
     *            the cityname to set
     */
    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * @param daytemperature
     *            the daytemperature to set
     */
    public void setDaytemperature(String daytemperature) {
        this.daytemperature = daytemperature;
    }

    /**
     * @param factTime the factTime to set
     */
    public void setFactTime(String factTime) {
        this.factTime = factTime;
    }

    /**
     * @param forcastTime the forcastTime to set
     */
    public void setForcastTime(String forcastTime) {
        // Stored as text such as a clock time; it is not parsed or checked against time or
        // releaseTime.
        this.forcastTime = forcastTime;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * @param nighttemperature
     *            the nighttemperature to set
     */
    public void setNighttemperature(String nighttemperature) {
        this.nighttemperature = nighttemperature;
    }

    public void setPhenomenon(String phenomenon) {
        this.phenomenon = phenomenon;
    }

    /**
     * The PM2.5 value stays text with no numeric conversion, so a non-numeric value is stored
     * exactly as given.
     */
    public void setPmtext(String pmtext) {
        this.pmtext = pmtext;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that Date object also change
     * this snapshot; setTime behaves the same way.
     */
    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Accepts any string, including null or empty, with no range or format check.
     */
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTime(Date time) {
        this.time = time;
    }
    /**
     * @param updatetime the updatetime to set
     */
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * 
     * <b>方法名：</b>：setWindPower<br>
     * <b>功能说明：</b> <br>
     * 设置 windPower
     * 
     * @param windPower
     *            windPower
     */
    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }
}
