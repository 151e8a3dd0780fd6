/*
 * Receives location fixes from the Baidu location client for WeatherActivity. A null fix sends
 * message 201 to the activity's uiHandler. A real fix stops the client, stores the coordinates in
 * Config and asks the activity to resolve the area from them. Any exception along the way is only
 * printed.
 */
package com.ixtavex.chinaweather.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixtavex.chinaweather.util.Config;

public final class BaiduLocationListener2 implements BDLocationListener {
    final WeatherActivity activity;

    public BaiduLocationListener2(WeatherActivity paramWeatherActivity) {
        this.activity = paramWeatherActivity;
    }

    @Override
    public final void onReceiveLocation(BDLocation paramBDLocation) {
        try {
            if (paramBDLocation == null) {
                this.activity.uiHandler.sendEmptyMessage(201);
            } else {
                // The client is stopped after the first usable fix. The null and isStarted checks
                // skip a client that is absent or already stopped.
                if ((this.activity.locationClient != null) && (this.activity.locationClient.isStarted())) {
                    this.activity.locationClient.stop();
                }
                String str1 = new StringBuilder(String.valueOf(paramBDLocation.getLongitude()))
                        .toString();
                String str2 = new StringBuilder(String.valueOf(paramBDLocation.getLatitude()))
                        .toString();
                // Stored as longitude&latitude&seconds, the last part being the current time in
                // milliseconds divided by 1000.
                Config.getInstance().setItem("user_location",
                        str1 + "&" + str2 + "&" + System.currentTimeMillis() / 1000L);
                this.activity.locateArea(str1, str2);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public final void onReceivePoi(BDLocation paramBDLocation) {
    }
}
