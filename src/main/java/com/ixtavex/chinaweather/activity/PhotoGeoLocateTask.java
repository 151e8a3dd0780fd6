/*
 * Takes the result string of a geo lookup made for the photo publish screen: null or "error" hides
 * the progress bar and shows an upload-failed toast, and any other result sends message 2 after
 * storing one field.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.GeoAsyncTask;

final class PhotoGeoLocateTask extends GeoAsyncTask {

    PhotoGeoLocateTask(PhotoPublishActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final PhotoPublishActivity activity;

    @Override
    protected final void onPostExecute(String result) {
        if ((result == null) || result.equals("error")) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "上传失败，请重新上传",
                    Toast.LENGTH_SHORT).show();
        } else {
            // the geo result is a '+'-separated list of fields
            String[] aryGeo = result.split("\\+");
            // For a result "a+b+c", the split gives {a, b, c}, so extraInfo becomes "b".
            activity.extraInfo = aryGeo[1];

            activity.handler.sendEmptyMessage(2);
        }
    }
}
