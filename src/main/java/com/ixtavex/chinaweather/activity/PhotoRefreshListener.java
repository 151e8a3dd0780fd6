/*
 * Starts a new photo load when the list is pulled down, passing a null query and mode 2, the code
 * PhotoPageHandler handles by replacing the adapter's photos.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.view.MultiColumnPullToRefreshListView;

final class PhotoRefreshListener implements MultiColumnPullToRefreshListView.OnRefreshListener {
    final WeatherPhotoActivity activity;

    PhotoRefreshListener(WeatherPhotoActivity paramWeatherPhotoActivity) {
        this.activity = paramWeatherPhotoActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadPhotos(null, 2);
    }
}
