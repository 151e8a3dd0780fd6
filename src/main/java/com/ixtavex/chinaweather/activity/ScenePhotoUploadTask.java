/*
 * Turns the scene upload reply into UI state on the photo publish screen. A JSON result of "1"
 * means success, with a toast, a hidden progress bar, a clickable publish button and message 0 to
 * the activity handler. Other results show a failure toast and restore the button and bar.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.SceneUploadAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ScenePhotoUploadTask extends SceneUploadAsyncTask {

    ScenePhotoUploadTask(PhotoPublishActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final PhotoPublishActivity activity;

    @Override
    protected final void onPostExecute(String param) {
        try {
            JSONObject jb = new JSONObject(param);
            // With no result key, nothing on screen changes.
            if (!jb.isNull("result")) {
                String result = jb.getString("result");
                if ("1".equals(result)) {
                    Toast.makeText(activity, "上传成功",
                            Toast.LENGTH_SHORT).show();
                    activity.progressBar
                            .setVisibility(View.GONE);
                    activity.publishButton.setClickable(true);
                    activity.handler.sendEmptyMessage(0);
                } else {
                    Toast.makeText(activity, "上传失败",
                            Toast.LENGTH_SHORT).show();
                    activity.publishButton.setClickable(true);
                    activity.progressBar
                            .setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // On malformed JSON only the progress bar is hidden; the publish button keeps its
            // current clickable state.
            Toast.makeText(activity, "上传失败",
                    Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
