/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that view as the page key, isViewFromObject matches keys by identity, and
 * destroyItem removes the view again. getItemPosition always answers POSITION_NONE, so after
 * notifyDataSetChanged the pager drops and re-creates every page.
 */
package com.ixtavex.chinaweather.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ClassName: WeatherPagerAdapter <br/>
 * Description: 页面列表适配器
 */
public final class WeatherPagerAdapter extends PagerAdapter {
	
	private List views;
	
	public WeatherPagerAdapter(List views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(View v, int position, Object o) {
		((ViewPager) v).removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		view.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
