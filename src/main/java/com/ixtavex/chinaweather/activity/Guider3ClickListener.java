/*
 * Hides the third guide overlay on click and records it as seen by writing guider3 = 1 into the
 * private "data" preferences, committed synchronously.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class Guider3ClickListener implements
    View.OnClickListener {

  final WeatherActivity activity;

  Guider3ClickListener(WeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View arg0) {
    activity.guideLayout3.setVisibility(View.GONE);
    SharedPreferences guiders =
        activity.getSharedPreferences("data",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = guiders.edit();
    editor.putInt("guider3", 1);
    // TabCheckedListener only attaches this listener while guider3 reads its default 0, so after
    // this commit the guide is no longer wired.
    editor.commit();
  }
}
