/*
 * Reacts to scroll-direction changes from the pull-to-refresh photo list by hiding
 * WeatherPhotoActivity's login layout. Directions 0 and 1 both hide it. Any other value leaves it
 * as it is, and nothing here shows it again.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.view.MultiColumnPullToRefreshListView;

final class PhotoDirectionChangeListener implements MultiColumnPullToRefreshListView.OnDirectionChangeListener {
    final WeatherPhotoActivity activity;

    PhotoDirectionChangeListener(WeatherPhotoActivity paramWeatherPhotoActivity) {
        this.activity = paramWeatherPhotoActivity;
    }

    @Override
    public final void onDirection(int paramInt) {
        if (paramInt == 0) {
            this.activity.loginLayout.setVisibility(View.GONE);
        } else if (paramInt == 1) {
            this.activity.loginLayout.setVisibility(View.GONE);
        }
    }
}
