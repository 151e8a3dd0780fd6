/*
 * Asks WeatherPhotoActivity for more photos when the multi-column list reaches its end. It reuses
 * the activity's current query with mode 0, the code PhotoPageHandler treats as an append.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.view.MultiColumnListView;

final class PhotoLoadMoreListener implements MultiColumnListView.OnLoadMoreListener {
    final WeatherPhotoActivity activity;

    PhotoLoadMoreListener(WeatherPhotoActivity paramWeatherPhotoActivity) {
        this.activity = paramWeatherPhotoActivity;
    }

    @Override
    public final void onLoadMore() {
        this.activity.loadPhotos(this.activity.query, 0);
    }
}
