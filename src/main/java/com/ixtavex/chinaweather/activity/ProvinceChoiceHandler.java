/*
 * Reacts to the outcome of the province change request for ProvinceChoiceActivity: message 0 shows
 * a long network-failure toast and keeps the screen open, and message 1 broadcasts
 * CHANGESERVICE_SUCCESS and finishes the activity.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtavex.chinaweather.util.MyToast;

final class ProvinceChoiceHandler extends Handler {

    ProvinceChoiceHandler(ProvinceChoiceActivity activity) {
        this.activity = activity;
    }

    final ProvinceChoiceActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            MyToast.show(activity, "请求失败,请检查网络", Toast.LENGTH_LONG);
            break;
        case 1:
            activity.sendActionBroadcast("CHANGESERVICE_SUCCESS");
            activity.finish();
            break;
        default:
            break;
        }
    }
}
