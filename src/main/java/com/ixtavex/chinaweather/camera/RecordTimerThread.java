/*
 * Waits one second, then sends message 55 to the activity's recordHandler; an interrupt during the
 * sleep prints the stack trace and sends nothing.
 */
package com.ixtavex.chinaweather.camera;

final class RecordTimerThread extends Thread {
    final RecordTouchListener listener;

    RecordTimerThread(RecordTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            sleep(1000);
            this.listener.activity.recordHandler.sendEmptyMessage(55);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
