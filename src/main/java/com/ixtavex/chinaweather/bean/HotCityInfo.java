/*
 * Holds one city's display name and area identifier, both null until set; unlike the other info
 * beans, it does not extend the serializable base.
 */
package com.ixtavex.chinaweather.bean;

public class HotCityInfo {
    private String hotCityName = null;
    private String hotArea_id = null;

    public String getHotArea_id() {
        return hotArea_id;
    }

    public String getHotCityName() {
        return hotCityName;
    }

    public void setHotArea_id(String hotArea_id) {
        this.hotArea_id = hotArea_id;
    }

    public void setHotCityName(String hotCityName) {
        this.hotCityName = hotCityName;
    }
}
