/*
 * Config observer for LiveWeatherFragment that rebuilds the life-guide grid. It reacts only when
 * the changed key equals the literal text "Config.CURRENT_CITY", and then reloads the guide list
 * and sets a new GuideAdapter on the grid.
 */
package com.ixtavex.chinaweather.fragment;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;

/**
 * Config中的属性值发生变化
 *
 */
final class ConfigChangeObserver2 extends DataSetObserver {

	final LiveWeatherFragment owner;

	ConfigChangeObserver2(LiveWeatherFragment liveweatherfragment) {
		owner = liveweatherfragment;
	}

	@Override
	public void onChanged(Object obj) {
		// Any other key skips the rebuild, but super.onChanged still runs below.
		if ("Config.CURRENT_CITY".equals(obj)) {

			owner.loadGuideInfo();
			owner.guideAdapter = new GuideAdapter(owner, owner.app,
			        owner.guideItems);
			owner.guideGrid.setAdapter(owner.guideAdapter);
			owner.guideAdapter.notifyDataSetChanged();
		}
		super.onChanged(obj);
	}

}
