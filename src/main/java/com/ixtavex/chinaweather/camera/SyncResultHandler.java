/*
 * Handles the result of a weather sync. Message 0 shows a short "sync failed" toast and hides
 * viewPager, and message 1 rebuilds the pages through setupPages. Any other code only reaches the
 * base Handler.
 */
package com.ixtavex.chinaweather.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SyncResultHandler extends Handler {
    final CameraActivity activity;

    SyncResultHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this.activity, "数据同步失败", 0).show();
                this.activity.viewPager.setVisibility(8);
                break;
            case 1:
                this.activity.setupPages();
                break;
        }
        super.handleMessage(msg);
    }
}
