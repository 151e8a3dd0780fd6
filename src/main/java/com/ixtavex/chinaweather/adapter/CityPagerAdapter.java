/*
 * Supplies a view pager with fragments from a list the caller passes in, which is kept by
 * reference; a null list counts as zero pages.
 */
package com.ixtavex.chinaweather.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public final class CityPagerAdapter extends FragmentStatePagerAdapter {
	private List pages;

	public CityPagerAdapter(FragmentManager fragmentmanager, List list) {
		super(fragmentmanager);
		pages = list;
	}

	public final int getCount() {
		if (pages == null) {
			return 0;
		} else {
			return pages.size();
		}
	}

	public final Fragment getItem(int i) {
		if (pages != null && pages.size() != 0) {
			// Casts each element unchecked, so every element of the list must be a Fragment.
			return (Fragment) pages.get(i);
		} else {
			return null;
		}
	}
}
