/*
 * Applies loaded photos to WeatherPhotoActivity's list on this Handler's thread, chosen by message
 * code. Code 0 ends a load-more and appends photoList. Code 2 ends a pull refresh and replaces the
 * adapter's data. Code 10 hides the loading layout and sets the photos. Other codes do nothing.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PhotoPageHandler extends Handler {
    final WeatherPhotoActivity activity;

    PhotoPageHandler(WeatherPhotoActivity paramWeatherPhotoActivity) {
        this.activity = paramWeatherPhotoActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                this.activity.photoListView.onLoadMoreComplete();
                // photoList is read from the activity when the message is handled, so it must hold
                // the new photos before the message is sent.
                this.activity.photoAdapter.appendPhotos(this.activity.photoList);
                this.activity.photoAdapter.notifyDataSetChanged();
                break;
            case 2:
                this.activity.photoListView.onRefreshComplete();
                this.activity.photoAdapter.setPhotos(this.activity.photoList);
                this.activity.photoAdapter.notifyDataSetInvalidated();
                break;
            case 10:
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.photoAdapter.setPhotos(this.activity.photoList);
                break;
            default:
                break;
        }
    }
}
