package com.ixtavex.chinaweather;

/**
 * Generated ids for the XML files that describe each home-screen widget size.
 */
public final class R$xml {
    public static final int china_weather_widget1_4x1 = 2131034112;
    public static final int china_weather_widget1_4x2 = 2131034113;
    public static final int china_weather_widget2_4x1 = 2131034114;
    public static final int china_weather_widget2_4x2 = 2131034115;
    public static final int china_weather_widget_4x2 = 2131034116;
}
