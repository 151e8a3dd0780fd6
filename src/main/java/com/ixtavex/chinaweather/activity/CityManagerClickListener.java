/*
 * Opens the city manager: each click builds an explicit Intent from the held WeatherActivity to
 * CityManagerActivity and starts it from that activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

/** 城市列表button监听 */
final class CityManagerClickListener implements
    View.OnClickListener {

  final WeatherActivity activity;

  CityManagerClickListener(WeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent =
        new Intent(activity,
            CityManagerActivity.class);
    activity.startActivity(intent);
  }
}
