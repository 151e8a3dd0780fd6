package com.ixtavex.chinaweather.camera;

import android.os.Handler;
import android.os.Message;

/**
 * Turns message 100 (sent once the location client is set up) into CameraActivity.requestLocation.
 */
final class TimeoutHandler extends Handler {
    final CameraActivity activity;

    TimeoutHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                this.activity.requestLocation();
                return;
            default:
                return;
        }
    }
}
