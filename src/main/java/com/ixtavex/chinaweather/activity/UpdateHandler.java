/*
 * Handles the result message of a weather update for one area. It hides the refresh layout and
 * finishes refreshing; on failure it toasts a network error, otherwise it records the area's
 * update time and refreshes the current pager page and the city list. Any exception in this work
 * is printed and swallowed.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.view.BaseView;

final class UpdateHandler extends Handler {

  final WeatherActivity activity;
  private final String areaId;

  UpdateHandler(WeatherActivity activity, String areaId) {
    this.activity = activity;
    this.areaId = areaId;
  }

  @Override
  public final void handleMessage(final Message msg) {
    try {
      activity.refreshLayout.setVisibility(View.GONE);
      WeatherActivity.finishRefreshing(activity);
      // what == 0 means failure; any other value is treated as success.
      if (msg.what == 0) {
        Toast.makeText(activity, "更新失败,请检查网络",
            Toast.LENGTH_LONG).show();
      } else {
        // Nothing is refreshed while the pager is on item 0.
        if (activity.viewPager.getCurrentItem() > 0) {
          // 当前index
          int currentItem = activity.viewPager
              .getCurrentItem();
          currentItem = currentItem - 1
              >= 0 ? currentItem - 1 : 0;
          int size = activity.updateTimes.size() - 1;
          // Inserts, not replaces, the area's update time at the city index clamped to the list's
          // last index, shifting later entries; e.g. pager item 2 with three stored times inserts
          // at 1.
          activity.updateTimes.add(currentItem > size ? size
              : currentItem, Config.getInstance()
              .getUpdateTime(areaId));
          // The view is taken by the unshifted pager index, unlike the update-time index above.
          BaseView baseView =
              activity.views.get(activity.viewPager
                  .getCurrentItem());
          baseView.refreshData();
          activity.refreshCityList();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
