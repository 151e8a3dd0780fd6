/*
 * Maps each page identifier, a string ending in .wi, to the Activity class that shows that page,
 * so a caller holding only the identifier can find the class to launch. findByPageName walks the
 * constants in declaration order and returns the first whose identifier matches.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.util.StringUtil;

/**
 * 页面类型容器
 */
enum ActivityPageType {
    /**
     * Each identifier must be unique across the constants, because the lookup returns the first
     * match and a later duplicate would never be found.
     */
    CityAddActivity("pCityAdd.wi", com.ixtavex.chinaweather.activity.CityAddActivity.class),
    WarningDetailActivity("pAlarmContent.wi", com.ixtavex.chinaweather.activity.WarningDetailActivity.class),
    WebActivity("pWeatherNews.wi", com.ixtavex.chinaweather.activity.WebActivity.class),
    UserFeedBackActivity("pFeedback.wi", com.ixtavex.chinaweather.activity.UserFeedBackActivity.class),
    BaseConfigActivity("pMore.wi", com.ixtavex.chinaweather.activity.BaseConfigActivity.class),
    ProvinceChoiceActivity("pVersionSwitch.wi", com.ixtavex.chinaweather.activity.ProvinceChoiceActivity.class),
    UpgradePageActivity("pProfessionExplain.wi", com.ixtavex.chinaweather.activity.UpgradePageActivity.class),
    MapActivity("pMapServices.wi", com.ixtavex.chinaweather.activity.MapActivity.class);
    
    /**
     * 页面标示
     */
    final String pageName;
    
    /**
     * 页面类
     */
    final Class pageClass;
    
    /**
     * 构造器
     * 
     * @param pageName 页面名称
     * @param pageClass 页面类名
     */
    ActivityPageType(final String pageName, final Class pageClass) {
        this.pageName = pageName;
        this.pageClass = pageClass;
    }
    
    /**
     * 按照页面标示查找页面枚举
     * 
     * @param pageName 页面标示
     * @return 页面枚举信息
     */
    public static ActivityPageType findByPageName(final String pageName) {
        for (final ActivityPageType type : values()) {
            if (StringUtil.equals(type.pageName, pageName)) {
                return type;
            }
        }
        
        // Null means the identifier is unknown, so callers must check the result before reading
        // pageClass.
        return null;
    }
}
