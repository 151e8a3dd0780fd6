/*
 * Timer task that refreshes the update-time display for WeatherActivity's current city page while
 * the pager's scrollState is 0.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.util.TimeUtil;

import java.util.TimerTask;

final class WeatherRefreshTimerTask extends TimerTask {
    final WeatherActivity activity;

    WeatherRefreshTimerTask(WeatherActivity paramWeatherActivity) {
        this.activity = paramWeatherActivity;
    }

    @Override
    public final void run() {
        if (this.activity.scrollState == 0) {
            // Pages 0 and 1 and the last page are skipped, so with 5 pages only pages 2 and 3
            // refresh. Since the page is at least 2 here, page minus one is at least 1 and is
            // clamped only to the last update time.
            if (this.activity.viewPager.getCurrentItem() <= 1) {
                return;
            }
            if (this.activity.viewPager.getCurrentItem() >= -1 + this.activity.viewPager.getAdapter()
                    .getCount()) {
                return;
            }
            int j = -1 + this.activity.viewPager.getCurrentItem();
            if (j < 0) {
                j = 0;
            }
            int k = -1 + this.activity.updateTimes.size();
            if (j <= k) {
                k = j;
            }
            TimeUtil.getResfresh(this.activity, TimeUtil.gettime(), (String) this.activity.updateTimes.get(k));
        }
    }
}
