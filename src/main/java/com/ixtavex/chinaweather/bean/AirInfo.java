/*
 * Serializable holder that pairs an area identifier with text describing air pollution; both
 * fields start null and are set and read through plain accessors.
 */
package com.ixtavex.chinaweather.bean;

public class AirInfo extends AbsInfo{
    private static final long serialVersionUID = 1L;
    //地区ID
    private String area_id = null;
    //空气污染程度及简介
    private String airtext = null;
    

    public String getAirtext() {
        return airtext;
    }
    public String getArea_id() {
        return area_id;
    }
    public void setAirtext(String airtext) {
        this.airtext = airtext;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

}
