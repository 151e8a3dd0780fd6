/*
 * Observer that ProvinceCache registers on Config. When the current-province setting changes, it
 * copies the new value into the cache and adds that province if it is not listed yet.
 */
package com.ixtavex.chinaweather.store;

import com.ixtavex.chinaweather.bean.dao.AbsDAO;
import com.ixtavex.chinaweather.util.Config;

import java.util.HashMap;

/**
 * 当前省份Observer.
 * 
 *
 */
final class CurrentProvinceObserver extends AbsDAO.DataSetObserver {
	/**
	 * instance.
	 */
	final ProvinceCache cache;

	/**
	 * 构造函数.
	 * 
	 * @param cache
	 *            instance.
	 */
	CurrentProvinceObserver(ProvinceCache cache) {
		this.cache = cache;
	}

	@Override
	public final void onChanged(Object arg) {
		// Any other change notification is ignored.
		if ("Config.CURRENT_PROVINCE".equals(arg)) {
			cache.currentProvince = Config.getInstance().getItem(
					"Config.CURRENT_PROVINCE");
			// A new province is appended with a fresh pair of empty maps, the same shape the
			// ProvinceCache constructor uses; a province already listed keeps its existing maps.
			if (!cache.provinceList.contains(cache.currentProvince)) {
				cache.provinceList.add(cache.currentProvince);
				cache.provinceData.put(cache.currentProvince, new Object[] {
						new HashMap(), new HashMap() });
			}
		}
	}
}
