/*
 * Drives the city search view from the text box. Any change that leaves text hides the hot city
 * grid and the empty hint, picks a query type and reloads the result list from the geo DAO.
 * Clearing the box restores the grid and the hint.
 */
package com.ixtavex.chinaweather.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtavex.chinaweather.util.PatternMatchUtil;
import com.ixtavex.chinaweather.util.StringUtil;

/**
 * 自定义搜索框监听
 * Class <code>CitySearchTextWatcher</code>
 */
final class CitySearchTextWatcher implements TextWatcher {
	
	/** Field <code>activity</code> */
	final SplashCityActivity activity;
	
	/**
	 * Constructs a new <code>CitySearchTextWatcher</code>.
	 * @param splashCityActivity activity
	 */
	CitySearchTextWatcher(SplashCityActivity splashCityActivity) {
		activity = splashCityActivity;
	}
	
	@Override
    public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Query type flag for queryAllCitys: 2 when isNumber accepts the text, 1 when it is not
		// Chinese, else 0. The number test runs first, so digit text gets 2 even though it is also
		// not Chinese.
		int nameFlag = 0;
		if(s.length() > 0) {
			activity.hotCityGrid.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.GONE);
			activity.searchResultList.setVisibility(View.VISIBLE);
			// 当前文字是否为汉字
			boolean chinese = StringUtil.isChinese(s.toString());
			
			// 判断何种类型的查询
			if (PatternMatchUtil.isNumber(s.toString())) {
				nameFlag = 2;
			}else if(!chinese) {
				nameFlag = 1;
			}
			
			// 加载List
			activity.resultList = activity.geoDao.queryAllCitys(s.toString(), nameFlag);
			activity.searchAdapter.setItems(activity.resultList);
			// The adapter is reset on every keystroke with the same list that
			// CityItemClickListener indexes when a row is tapped.
			activity.searchResultList.setAdapter(activity.searchAdapter);
		}else {
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.searchResultList.setVisibility(View.GONE);
			activity.hotCityGrid.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
    public final void afterTextChanged(Editable s) {
	}
}
