package com.ixtavex.chinaweather.bean.dao;

import android.database.DataSetObserver;

/**
 * The extra-argument callbacks fall back to the plain DataSetObserver callbacks, so subclasses
 * that only override onChanged() or onInvalidated() are still notified; the extra is then dropped.
 */
public class AbsDAO$DataSetObserver extends DataSetObserver {

	/**
	 * 通知数据事件。
	 * 
	 * @param extra 参数类型。
	 */
	public void onChanged(Object extra) {
		onChanged();
	}
	
	/**
	 * 通知无效数据事件。
	 * 
	 * @param extra 参数类型。
	 */
	public void onInvalidated(Object extra) {
		onInvalidated();
	}
}
