package com.ixtavex.chinaweather.camera;

import android.os.Handler;
import android.os.Message;

/**
 * Turns message 100 into CameraActivity.onRecordTimeout on the handler's thread.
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
                CameraActivity.onRecordTimeout(this.activity);
                return;
            default:
                return;
        }
    }
}
