/*
 * Receives location fixes for the photo publish screen. A null fix is reported to the activity's
 * handler as message 1. Otherwise the address is kept for network fixes, the static location
 * client is stopped so that no further fixes arrive, and the coordinates are stored as strings and
 * passed to executeRequest.
 */
package com.ixtavex.chinaweather.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationReceiverListener implements BDLocationListener {

    public LocationReceiverListener(PhotoPublishActivity activity) {
        this.activity = activity;
    }

    final PhotoPublishActivity activity;

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // Exceptions are printed and swallowed, so a failure partway through can leave only some
        // of the activity fields updated.
        try {
            if (location == null)
                activity.handler.sendEmptyMessage(1);

            else {
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    activity.address = location.getAddrStr();
                    Log.e("new_address", String.valueOf(location.getAddrStr()));
                }
                if ((PhotoPublishActivity.locationClient != null)
                        && PhotoPublishActivity.locationClient.isStarted()) {
                    PhotoPublishActivity.locationClient.stop();
                }

                activity.located = true;
                activity.longitude = new StringBuilder(String.valueOf(location
                        .getLongitude())).toString();
                activity.latitude = new StringBuilder(String.valueOf(location
                        .getLatitude())).toString();
                activity.executeRequest(activity.longitude, activity.latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POI callbacks are ignored.
     */
    @Override
    public final void onReceivePoi(BDLocation arg0) {
    }
}
