/*
 * Observer that LiveWeatherFragment registers on its guide DAO. When the notified object equals
 * the city stored in Config, it reloads the guide list and sets a new GuideAdapter on the grid.
 */
package com.ixtavex.chinaweather.fragment;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

/**
 * 当前城市变化
 *
 */
final class CurrentCityObserver extends DataSetObserver {

	final LiveWeatherFragment owner;

	CurrentCityObserver(LiveWeatherFragment liveweatherfragment) {
		owner = liveweatherfragment;
	}

	@Override
	public void onChanged(Object obj) {
		// 当前城市的数据变化时，刷新生活指导
		String item = Config.getInstance().getCurrentCity();
		// If no current city is stored, the refresh is skipped, so equals is never called on a
		// null or empty value.
		if (!StringUtil.isEmpty(item)) {
			if (item.equals(obj)) {
				owner.loadGuideInfo();
				owner.guideAdapter = new GuideAdapter(owner, owner.app,
				        owner.guideItems);
				owner.guideGrid.setAdapter(owner.guideAdapter);
				owner.guideAdapter.notifyDataSetChanged();
			}
		}
		// The superclass handler runs whether or not the grid was rebuilt.
		super.onChanged(obj);
	}

}
