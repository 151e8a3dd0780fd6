/*
 * Handles the server's reply to the error report sent by the ReportErrorAsyncTask superclass, and
 * deletes the local crash log only when the reply's JSON has status "success". A null reply is
 * ignored, and a malformed reply only prints its JSONException.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.util.Log;

import cn.com.dallanor.api.ReportErrorAsyncTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class CrashReportTask extends ReportErrorAsyncTask {

  final WeatherActivity activity;

  CrashReportTask(WeatherActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  protected final void onPostExecute(final String arg0) {
    if (arg0 != null) {
      try {

        Log.d("onPostExecute arg0=", arg0);
        String json = arg0;
        // Text before the first brace is cut off so a prefixed reply still parses, e.g.
        // "ok{"status":"success"}" becomes "{"status":"success"}".
        if (json.indexOf("{") > 0) {
          json = json.substring(json.indexOf("{"));
        }
        // A reply with no brace at all is skipped without parsing.
        if (json.indexOf("{") >= 0) {
          JSONObject jsonObj = new JSONObject(json);
          if (!jsonObj.isNull("status")
              && jsonObj.getString("status").equals
              ("success")) {
            // The file is removed only after a confirmed success, so any other status leaves the
            // log on disk.
            File file = new File("/sdcard/crash/"
                + "crash.log");
            if (file.exists()) {
              file.delete();
              Log.w("WeatherActivity", jsonObj.getString
                  ("status"));
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
  }
}
