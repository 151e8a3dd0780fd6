/*
 * Turns change keys from the live and weather DAOs into a refresh of the owning fragment, but only
 * for the city Config reports as current.
 */
package com.ixtavex.chinaweather.fragment;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

final class CityChangeObserver extends DataSetObserver {
	final ObserverFragment owner;

	CityChangeObserver(ObserverFragment observerFragment) {
		owner = observerFragment;
	}

	@Override
	public void onChanged(Object o) {
		String currentCity = Config.getInstance().getCurrentCity();
		// The key must be a non-null String. A key such as cityA|WEATHER_FORCAST_CHANGE splits to
		// cityA and triggers FINE_FORCAST; any other key must equal the city exactly and triggers
		// NO_FORCAST.
		String key = (String) o;
		if (!StringUtil.isEmpty(currentCity)) {
			if (key.contains("WEATHER_FORCAST_CHANGE")) {
				String[] s = key.split("\\|");
				if (currentCity.equals(s[0])) {

					owner.refresh(ForecastState.FINE_FORCAST);
				}
			} else {

				if (currentCity.equals(key)) {

					owner.refresh(ForecastState.NO_FORCAST);
				}
			}
		}
	}
}
