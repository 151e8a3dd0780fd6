/*
 * Prepares a Looper on the running thread, sends message 100 to the activity's locationHandler,
 * then disables locateButton; Looper.prepare throws if this thread already has one.
 */
package com.ixtavex.chinaweather.camera;

import android.os.Looper;

final class PrepareLooperRunnable implements Runnable {
    final CameraActivity activity;

    PrepareLooperRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        this.activity.locationHandler.sendEmptyMessage(100);
        this.activity.locateButton.setClickable(false);
    }
}
