package com.ixtavex.chinaweather.bean.dao;

import android.database.Observable;

/**
 * Adds notifications that carry an extra object on top of android.database.Observable, which
 * supplies the mObservers list and registration.
 */
public class AbsDAO$DataSetObservable extends Observable<AbsDAO$DataSetObserver> {

	/**
	 * 通知所有接收者：数据事件。
	 */
	public void notifyChanged(Object extra) {
		
		// The list is iterated from the end while holding its lock, the same way the Android
		// DataSetObservable does, so an observer that unregisters itself during its callback does
		// not cause an entry to be skipped.
		if (mObservers != null) {
			
			// 同步激活监听器列表
			synchronized(mObservers) {
				// 所有注册的监听器被激活
				for (int i = mObservers.size() - 1; i >= 0; i--) {
					AbsDAO$DataSetObserver observer = mObservers.get(i);
					// Null entries are skipped instead of raising an exception.
					if (observer != null) {
						observer.onChanged(extra);
					}
				}
			}
		}
	}
	
	/**
	 * 通知所有接收者：无效数据事件。
	 */
	public void notifyInvalidated(Object extra) {
		if (mObservers != null) {
			// 同步激活监听器列表
			synchronized(mObservers) {
				// 所有注册的监听器被激活
				for (int i = mObservers.size() - 1; i >= 0; i--) {
					AbsDAO$DataSetObserver observer = mObservers.get(i);
					if (observer != null) {
						observer.onInvalidated(extra);
					}
				}
			}
		}
	}
}
