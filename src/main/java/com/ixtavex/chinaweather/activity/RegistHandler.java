/*
 * Drives the registration screen. Message 2 starts a RegisterTask with the entered name, password,
 * referral code and email, and that task's reply sends 1 or 0 to the activity's handler. On 1 the
 * credentials are saved in configPrefs and returned with result code 11, while 0 only shows a
 * toast.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.util.MyToast;

final class RegistHandler extends Handler {

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    final RegistActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        // The progress bar is hidden for every message, including 2, which starts a new request.
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
        case 0:
            MyToast.show(activity, "注册失败", Toast.LENGTH_SHORT);
            break;
        case 1:
            SharedPreferences.Editor editor = activity.configPrefs
                    .edit();
            editor.putString("username", activity.userName);
            editor.putString("password", activity.password);
            editor.putString("email", activity.email);
            // The referral code is stored under the key phone.
            editor.putString("phone", activity.referralCode);
            editor.commit();
            Intent intent = new Intent();
            intent.putExtra("username", activity.userName);
            intent.putExtra("password", activity.password);
            activity.setResult(11, intent);
            activity.finish();
            break;
        case 2:
            new RegisterTask(this, activity).execute(
                    activity.userName, activity.password,
                    activity.referralCode, activity.email);
            break;
        }
    }
}
