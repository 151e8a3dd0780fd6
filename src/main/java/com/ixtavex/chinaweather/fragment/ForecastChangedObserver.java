/*
 * Observer that LiveWeatherFragment registers on the guide-item DAO. For any non-empty string it
 * reloads the guide list and sets a new GuideAdapter on the grid.
 */
package com.ixtavex.chinaweather.fragment;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;
import com.ixtavex.chinaweather.util.StringUtil;

/**
 * 主界面生活指导信息设置改变观察类
 *
 */
final class ForecastChangedObserver extends DataSetObserver {

	final LiveWeatherFragment owner;

	ForecastChangedObserver(LiveWeatherFragment liveweatherfragment) {
		owner = liveweatherfragment;
	}


	@Override
	public void onChanged(Object obj) {
		// The payload must be a String; a null passes the cast and is then skipped by the empty
		// check.
		String item = (String) obj;
		if (!StringUtil.isEmpty(item)) {
			// The literal "flag" reloads from the DAO's guide item list. Any other string is
			// treated as '|'-separated guide names, so "a|b" queries those two.
			if (item.equals("flag")) {
				owner.loadGuideInfo();
			}
			else {
				owner.loadGuideInfo(item);
			}
			owner.guideAdapter = new GuideAdapter(owner, owner.app,
			        owner.guideItems);
			owner.guideGrid.setAdapter(owner.guideAdapter);
			owner.guideAdapter.notifyDataSetChanged();
		}
		super.onChanged(obj);
	}

}
