/*
 * Supplies a list of page views to the welcome pager. A view is added to the pager when its page
 * is created and removed when it is destroyed, and the view itself is the page key.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class WelcomePagerAdapter extends PagerAdapter  {
	final WelcomActivity activity;
		
		private List items;
		
		
		public WelcomePagerAdapter(WelcomActivity activity1, List pages) {
			this.activity = activity1;
			this.items = pages;
		}

		@Override
		public final void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)items.get(position));
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager)container).addView((View)items.get(position),0);
			return items.get(position);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the very view it added.
			return view == object;
		}

		@Override
		public final Parcelable saveState() {
			// Returning null means the pager saves no adapter state.
			return null;
		}		
	}
