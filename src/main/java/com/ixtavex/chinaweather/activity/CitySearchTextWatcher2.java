/*
 * Live city search: each change of the search text switches between the hot-city grid when the
 * text is empty and a result list when it is not. Non-empty text queries the geo database with a
 * mode picked from the text's form.
 */
package com.ixtavex.chinaweather.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtavex.chinaweather.util.PatternMatchUtil;
import com.ixtavex.chinaweather.util.StringUtil;

final class CitySearchTextWatcher2 implements TextWatcher {
	final CityAddActivity activity;

	CitySearchTextWatcher2(CityAddActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void afterTextChanged(Editable e) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.hotCityGrid.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
			activity.cityListView.setVisibility(View.VISIBLE);
			boolean isChinese = StringUtil.isChinese(s.toString());
			int mode;
			// Numbers are tested before Chinese, so digits select mode 2; otherwise Chinese text
			// selects 0 and anything else selects 1.
			if (PatternMatchUtil.isNumber(s.toString())) {
				mode = 2;
			} else if (isChinese) {
				mode = 0;
			} else {
				mode = 1;
			}

			// Results are kept on the activity because the result click listener reads the tapped
			// item back from cityList by position.
			activity.cityList=activity.geoDao.queryAllCitys(s.toString(), mode);
			activity.searchAdapter.setItems(activity.cityList);
			activity.cityListView.setAdapter(activity.searchAdapter);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.cityListView.setVisibility(View.GONE);
			activity.hotCityGrid.setVisibility(View.VISIBLE);
		}
	}
}
