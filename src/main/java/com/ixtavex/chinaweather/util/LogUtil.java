/*
 * Wraps android.util.Log with a tag set to the calling class's simple name; each method logs only
 * while the shared static isOpenLog flag is true.
 */
package com.ixtavex.chinaweather.util;

import android.util.Log;

public class LogUtil {
  public static boolean isOpenLog = true;
  private String TAG = "china weather";

  private LogUtil(Class c) {
    this.TAG = c.getSimpleName();
  }

  public static LogUtil create(Class c) {
    return new LogUtil(c);
  }

  public void d(String msg) {
    if (isOpenLog) {
      Log.d(TAG, msg);
    }
  }

  public void d(String tag, String msg) {
    if (isOpenLog) {
      // Joins both tags, so a class Foo logging with tag net writes under "Foo :: net".
      Log.d(TAG + " :: " + tag, msg);
    }
  }

  public void e(String msg) {
    if (isOpenLog) {
      Log.e(TAG, msg);
    }
  }

  public void e(Throwable tr) {
    if (isOpenLog) {
      tr.printStackTrace();
      e(String.valueOf(tr.getMessage()));
    }
  }

  public void i(String msg) {
    if (isOpenLog) {
      Log.i(TAG, msg);
    }
  }

}
