/*
 * Handles taps on search results. Unless an add is running, it marks one started, reads the tapped
 * GeoInfo from cityList by position and adds that city.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixtavex.chinaweather.bean.GeoInfo;

final class SearchResultClickListener implements
AdapterView.OnItemClickListener {
	final CityAddActivity activity;
	
	SearchResultClickListener(CityAddActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.adding) {
			activity.markAdding();
			GeoInfo info = (GeoInfo) activity.cityList
					.get(position);
			activity.selectedCity = info.getArea_id();
			activity.selectedCityName = info.getName_cn();
			
			activity.addSelectedCity();
		}
	}
}
