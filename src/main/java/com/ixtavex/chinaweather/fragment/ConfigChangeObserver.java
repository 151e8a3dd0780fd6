/*
 * Fully refreshes the owner only for the literal keys Config.CURRENT_CITY or
 * Config.CURRENT_TEMPERATURE_UNIT; other values, null included, are ignored.
 */
package com.ixtavex.chinaweather.fragment;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;

final class ConfigChangeObserver extends DataSetObserver {
	final ObserverFragment owner;

	ConfigChangeObserver(ObserverFragment observerFragment) {
		owner = observerFragment;
	}

	@Override
	public void onChanged(Object o) {
		if ("Config.CURRENT_CITY".equals(o)
				|| "Config.CURRENT_TEMPERATURE_UNIT".equals(o)) {
			// reset to default listview
			owner.refresh(ForecastState.ALL);
		}
	}
}
