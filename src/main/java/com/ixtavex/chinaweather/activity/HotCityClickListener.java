/*
 * Handles taps on the hot-city grid. Unless an add is already running, it marks one started and
 * records the tapped city's id and name. It then either starts location for the current-city entry
 * or adds the city directly.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixtavex.chinaweather.bean.HotCityInfo;

import java.util.List;

final class HotCityClickListener implements
AdapterView.OnItemClickListener {
	final CityAddActivity activity;

	private final List hotCities;

	HotCityClickListener(CityAddActivity activity1, List hotCities) {
		this.activity = activity1;
		this.hotCities = hotCities;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adding flag drops repeated taps while an add is running.
		if (!activity.adding) {
			activity.markAdding();
			HotCityInfo hotCity = (HotCityInfo) hotCities
					.get(position);
			activity.selectedCity = hotCity.getHotArea_id();
			activity.selectedCityName = hotCity.getHotCityName();
			if (activity.selectedCityName.equals("当前城市")) {
				// 当前城市
				activity.locating = true;
				activity.startLocation();
			} else {
				activity.locating = false;
				activity.addSelectedCity();
			}
			
		}
	}
}
