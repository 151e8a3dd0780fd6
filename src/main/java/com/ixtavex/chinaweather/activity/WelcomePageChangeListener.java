/*
 * Keeps the welcome screen's dots in step with the pager by passing each newly selected page index
 * to updateDots; scroll callbacks do nothing.
 */
package com.ixtavex.chinaweather.activity;

import android.support.v4.view.ViewPager;

final class WelcomePageChangeListener implements
		ViewPager.OnPageChangeListener {
	final WelcomActivity activity;
	
	WelcomePageChangeListener(WelcomActivity activity1) {
		this.activity = activity1;
	}

	WelcomePageChangeListener(WelcomActivity activity1, byte marker) {
		this(activity1);
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageSelected(int index) {
		activity.updateDots(index);
	}
}
