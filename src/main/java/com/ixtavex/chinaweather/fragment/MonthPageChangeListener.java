/*
 * Keeps MonthStatFragment's header in step with its ViewPager. On each page selection it moves the
 * pointer, sets the title from titles[position] and shows the one page layout that matches the
 * position. Scroll callbacks are ignored.
 */
package com.ixtavex.chinaweather.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class MonthPageChangeListener implements OnPageChangeListener {
	final MonthStatFragment owner;

	MonthPageChangeListener(MonthStatFragment monthstatfragment) {
		owner = monthstatfragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// position indexes titles directly, so the pager must not have more pages than the four
		// titles.
		owner.pointer.showWhitch(position);
		owner.titleText.setText(owner.titles[position]);
		// Each handled position from 0 to 3 shows exactly one layout and hides the other three;
		// any other position leaves visibility unchanged.
		if (position == 0) {
			owner.pageLayout1.setVisibility(View.VISIBLE);
			owner.pageLayout2.setVisibility(View.GONE);
			owner.pageLayout3.setVisibility(View.GONE);
			owner.pageLayout4.setVisibility(View.GONE);
		}
		else if (position == 1) {
			owner.pageLayout1.setVisibility(View.GONE);
			owner.pageLayout2.setVisibility(View.VISIBLE);
			owner.pageLayout3.setVisibility(View.GONE);
			owner.pageLayout4.setVisibility(View.GONE);
		}
		else if (position == 2) {
			owner.pageLayout1.setVisibility(View.GONE);
			owner.pageLayout2.setVisibility(View.GONE);
			owner.pageLayout3.setVisibility(View.VISIBLE);
			owner.pageLayout4.setVisibility(View.GONE);
		}
		else if (position == 3) {
			owner.pageLayout1.setVisibility(View.GONE);
			owner.pageLayout2.setVisibility(View.GONE);
			owner.pageLayout3.setVisibility(View.GONE);
			owner.pageLayout4.setVisibility(View.VISIBLE);
		}
	}
}
