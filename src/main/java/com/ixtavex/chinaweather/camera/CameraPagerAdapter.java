/*
 * Pages over the View list in CameraActivity.views. Each position adds the view at that index to
 * the pager container and returns that same view as the page key, so isViewFromObject is an
 * identity check. Removal looks up the view by index again, so the list must not shift between
 * instantiating and destroying a position.
 */
package com.ixtavex.chinaweather.camera;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class CameraPagerAdapter extends PagerAdapter {
    final CameraActivity activity;

    CameraPagerAdapter(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.activity.views.get(position));
        return this.activity.views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.activity.views.get(position));
    }

    @Override
    public final int getCount() {
        // The size is read live on each call, so after changing views the adapter needs
        // notifyDataSetChanged.
        return this.activity.views.size();
    }

    // POSITION_NONE, so every page is rebuilt when the data set changes
    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }
}
