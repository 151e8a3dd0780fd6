/*
 * Updates WeatherActivity's header for the value in msg.what and moves the pointer indicator to
 * it. A positive value shows a city's name, makes the refresh button visible and refreshes the
 * update-time display. Zero or below shows the city-management title, hides refresh and refreshes
 * the first view.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.util.TimeUtil;
import com.ixtavex.chinaweather.view.BaseView;

final class CityTitleHandler extends Handler {
    final WeatherActivity activity;

    CityTitleHandler(WeatherActivity paramWeatherActivity) {
        this.activity = paramWeatherActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what > 0) {
            TextView localTextView = this.activity.titleView;
            int i = paramMessage.what;
            // what is clamped to the last city index, e.g. what 5 with 3 cities reads city 2.
            int j = -1 + this.activity.subscribedCities.size();
            if (i > j) {
                i = j;
            }
            localTextView.setText(((GeoInfo) this.activity.subscribedCities.get(i)).getName_cn());
            this.activity.refreshButton.setVisibility(View.VISIBLE);
            int k = -1 + this.activity.viewPager.getCurrentItem();
            if (k < 0) {
                k = 0;
            }
            // Update times are indexed by the pager page minus one, clamped to 0..size-1, e.g.
            // page 0 gives 0.
            int m = -1 + this.activity.updateTimes.size();
            if (k <= m) {
                m = k;
            }
            TimeUtil.getResfresh(this.activity, TimeUtil.gettime(), (String) this.activity.updateTimes.get(m));
        } else {
            this.activity.titleView.setText("城市管理");
            this.activity.refreshButton.setVisibility(View.INVISIBLE);
            ((BaseView) this.activity.views.get(0)).refreshData();
        }
        this.activity.pointerView.showWhitch(paramMessage.what);
    }
}
