/*
 * Callback for the SNS authorization. Once it completes and the Tencent OAuth check passes, it
 * captures the screen into the activity's static background bitmap, puts a compressed copy into a
 * fresh one-item capture list, and starts sharing the forecast.
 */
package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.AuthListener;
import cn.com.dallanor.api.ChinaWeatherSNS;

import com.ixtavex.chinaweather.share.ImageSaver;
import com.ixtavex.chinaweather.util.ImageUtil;

import java.util.ArrayList;

final class ShareAuthListener implements
    AuthListener {

  final WeatherActivity activity;

  ShareAuthListener(WeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete() {
    if (ChinaWeatherSNS
        .isOauthTenc(activity)) {
      WeatherActivity.backgroundBitmap =
          ImageSaver.captureScreen(activity);
      // A new list is created each time, so earlier captures are dropped before the share.
      activity.captureBitmaps = new ArrayList<>();
      activity.captureBitmaps.add(ImageUtil.comp(activity,
          WeatherActivity.backgroundBitmap));
      activity.shareForecast();
    }
  }

  /**
   * Errors and exceptions are ignored, so nothing is shared and no feedback is shown.
   */
  @Override
  public final void onError() {
  }

  @Override
  public final void onException(Exception arg0) {
  }
}
