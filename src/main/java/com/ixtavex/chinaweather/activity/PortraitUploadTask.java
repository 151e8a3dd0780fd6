/*
 * Interprets the server's reply to a portrait upload for the portrait change screen. A JSON reply
 * whose result is "1" sends message 0 to the activity handler. Any other result, a missing result
 * or unparsable JSON sends message 1, shows a failure toast and hides the progress layout.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.LocalPortraitUploadAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class PortraitUploadTask extends
        LocalPortraitUploadAsyncTask {

    PortraitUploadTask(PortraitChangeActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    final PortraitChangeActivity activity;

    @Override
    protected final void onPostExecute(String param) {
        // A null reply does nothing, so no message is sent and the progress layout keeps its
        // current visibility.
        if (param != null) {
            try {
                JSONObject jb = new JSONObject(param);
                if (!jb.isNull("result")
                        && jb.getString("result").equals("1")) {
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(1);
                    Toast.makeText(activity, "头像更换失败",
                            Toast.LENGTH_SHORT).show();
                    activity.progressLayout
                            .setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
                Toast.makeText(activity, "头像更换失败",
                        Toast.LENGTH_SHORT).show();
                activity.progressLayout
                        .setVisibility(View.GONE);
            }
        }
    }
}
