/*
 * Receives a location fix from the Baidu location client and stops further updates. It caches the
 * coordinates with a seconds timestamp in Config under "user_location", then passes longitude and
 * latitude as strings to CameraActivity.executeUpload. A null fix instead posts message 2 to the
 * activity's dialogHandler.
 */
package com.ixtavex.chinaweather.camera;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixtavex.chinaweather.util.Config;

public final class BaiduLocationListener implements BDLocationListener {
    final CameraActivity activity;

    public BaiduLocationListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // A null fix stops nothing and stores nothing; message 2 is the only effect.
        if (location == null) {
            this.activity.dialogHandler.sendEmptyMessage(2);
            return;
        }
        // The client is a static field on CameraActivity and may be null; stopping it here ends
        // updates after the first fix.
        if (CameraActivity.locationClient != null) {
            CameraActivity.locationClient.stop();
        }
        String longItude = new StringBuilder(String.valueOf(location.getLongitude())).toString();
        String latItude = new StringBuilder(String.valueOf(location.getLatitude())).toString();
        Config config = Config.getInstance();
        // stored as "longitude&latitude&unixSeconds"
        StringBuilder append = new StringBuilder(String.valueOf(longItude)).append("&").append(latItude).append("&");
        // Example: longitude 116.4 and latitude 39.9 at 1234567890123 ms store
        // "116.4&39.9&1234567890".
        config.setItem("user_location", append.append(System.currentTimeMillis() / 1000).toString());
        this.activity.executeUpload(longItude, latItude);
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
    }
}
