/*
 * Reloads the news page, with its cache cleared, when Config reports a key equal to the fragment's
 * area id, once the first load has finished.
 */
package com.ixtavex.chinaweather.fragment;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;
import com.ixtavex.chinaweather.util.StringUtil;

final class WebRefreshObserver extends DataSetObserver {
	final WeatherNewsFragment owner;

	WebRefreshObserver(WeatherNewsFragment weatherNewsFragment) {
		owner = weatherNewsFragment;
	}

	@Override
	public void onChanged(Object o) {
		// The value must be a String; any other type throws here.
		String key = (String) o;
		if (!StringUtil.isEmpty(key) && o.equals(owner.areaId)
				&& !owner.pageLoading) {
			String newUrl = String
					.format("http://news.example/tabnews/%s.shtml",
							owner.areaId);
			owner.webView.clearCache(true);
			owner.webView.loadUrl(newUrl);
		}
	}
}
