/*
 * Starts the splash activity's locate-and-save step when message 0 arrives; every other message
 * code is ignored, so senders must use 0 to trigger it.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            SplashActivity.locateAndSaveCities(activity);
            break;
        default:
            break;
        }
    }
}
