/*
 * Records the selected page index in CameraActivity.pagePosition each time the pager settles on a
 * page. Scroll progress and scroll-state changes are ignored, so the field holds only the last
 * selection.
 */
package com.ixtavex.chinaweather.camera;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CameraActivity activity;

    PageChangeListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.pagePosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
