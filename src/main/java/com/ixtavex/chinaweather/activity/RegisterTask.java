/*
 * Parses the registration reply JSON. Status SUCCESS shows a success toast and sends message 1 to
 * the activity handler, and any other status shows the server's msg text and sends 0. A null reply
 * or one with no status sends nothing, and a JSON error only hides the progress bar.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.RegisterAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends RegisterAsyncTask {

    RegisterTask(RegistHandler handler, Context context) {
        super(context);
        this.handler = handler;
    }

    final RegistHandler handler;

    @Override
    protected final void onPostExecute(String param) {
        if (param != null) {
            try {
                JSONObject jb = new JSONObject(param);
                if (!jb.isNull("status")) {
                    String status = jb.getString("status");
                    if (status.equals("SUCCESS")) {
                        Toast.makeText(handler.activity, "注册成功",
                                Toast.LENGTH_SHORT).show();
                        handler.activity.handler
                                .sendEmptyMessage(1);
                    } else {
                        // If msg is absent, getString throws and the catch below hides the
                        // progress bar instead, without a toast or a message.
                        Toast.makeText(handler.activity,
                                jb.getString("msg"), Toast.LENGTH_SHORT)
                                .show();
                        handler.activity.handler
                                .sendEmptyMessage(0);
                    }
                }
            } catch (JSONException e) {
                handler.activity.progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }
}
