/*
 * Page-change listener for WeatherPagerFragment that moves the owner's dot indicator to the
 * selected page and sets the temperature-curve colour held in a static field.
 */
package com.ixtavex.chinaweather.fragment;

import android.support.v4.view.ViewPager;

import com.ixtavex.chinaweather.widget.diagram.TemperAbsDiagramBitmap;

/**
 * 切换页卡时，更新指示点并设置温度曲线的颜色
 * 
 */
final class PagerPageChangeListener implements
		ViewPager.OnPageChangeListener {

	final WeatherPagerFragment owner;

	PagerPageChangeListener(WeatherPagerFragment owner) {
		this.owner = owner;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {

		owner.pointer.showWhitch(position);
		// Only pages 1 to 3 change the colour; selecting page 0 or 4 keeps whatever value was set
		// before.
		if (position > 0 && position < 4) {
			TemperAbsDiagramBitmap.linecolor = position;
		}
	}
}
