/*
 * Touch listener for the record control. A press (action 0, ACTION_DOWN) records the start time
 * and starts recording. A release (action 1, ACTION_UP) computes the duration and finishes
 * recording. For two seconds or more, it also shows progressDialog and starts RecordTimerThread,
 * which later posts message 55.
 */
package com.ixtavex.chinaweather.camera;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class RecordTouchListener implements View.OnTouchListener {
    final CameraActivity activity;

    RecordTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.activity.startTime = System.currentTimeMillis();
                this.activity.startRecording();
                break;
            case 1:
                this.activity.endTime = System.currentTimeMillis();
                this.activity.recordDuration = this.activity.endTime - this.activity.startTime;
                // recordings shorter than two seconds are discarded
                if (this.activity.recordDuration < 2000) {
                    Toast.makeText(this.activity, "录音时间太短", 0).show();
                    this.activity.finishRecording();
                    break;
                }
                // progressDialog is shown before the timer starts, and CameraUiHandler's message
                // 55 dismisses it.
                this.activity.progressDialog.show();
                this.activity.finishRecording();
                new RecordTimerThread(this).start();
                break;
        }
        return false;
    }
}
