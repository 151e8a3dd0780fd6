/*
 * Closes the portrait change screen when message 0 arrives: it shows the progress layout, returns
 * the activity's selectedId under the extra new_picID with result code 25, and finishes; all other
 * messages are ignored.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PortraitChangeHandler extends Handler {

    PortraitChangeHandler(PortraitChangeActivity activity) {
        this.activity = activity;
    }

    final PortraitChangeActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.progressLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.putExtra("new_picID", activity.selectedId);
            activity.setResult(25, intent);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
