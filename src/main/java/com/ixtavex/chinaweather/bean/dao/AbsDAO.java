/*
 * Base for data access objects: it keeps the Context given at construction and owns one
 * DataSetObservable through which subclasses announce changes. Listeners join with
 * registerDataSetObserver and leave singly, or all at once through clearObserver;
 * notifyDataSetChanged hands an optional extra object to each of them.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.Context;
import android.database.Observable;

/**
 * 数据库访问对象抽象基类。
 * 
 */
public abstract class AbsDAO {

	protected Context ctx = null;
	/**
	 * Created once in the constructor and final, so registrations last as long as this DAO.
	 */
	protected final DataSetObservable dataSetObservable;
	
	public AbsDAO(Context ctx) {
		this.ctx = ctx;
		dataSetObservable = new DataSetObservable();
	}
	
	public void clearObserver() {
		dataSetObservable.unregisterAll();
	}
	
	/**
	 * 通知数据访问对象中的数据已变更，所有注册数据访问对象的监听器将被激活。
	 */
	protected void notifyDataSetChanged() {
		dataSetObservable.notifyChanged(null);
	}
	
	/**
	 * 通知数据访问对象中的数据已变更，所有注册数据访问对象的监听器将被激活。
	 * 
	 * @param extra 参数类型。
	 */
	protected void notifyDataSetChanged(Object extra) {
		dataSetObservable.notifyChanged(extra);
	}
	
	/**
	 * 注册数据访问对象监听器。
	 * 
	 * @param obs 数据访问对象监听器实例。
	 */
	public void registerDataSetObserver(DataSetObserver obs) {
		dataSetObservable.registerObserver(obs);
	}
	
	/**
	 * 反注册数据访问对象监听器。
	 * 
	 * @param obs 数据访问对象监听器实例。
	 */
	public void unregisterDataSetObserver(DataSetObserver obs) {
		dataSetObservable.unregisterObserver(obs);
	}

	public static class DataSetObservable extends Observable<DataSetObserver> {

		/**
		 * 通知所有接收者：数据事件。
		 */
		public void notifyChanged(Object extra) {
			
			// Walks the list from the last index down while holding its lock, skipping null
			// entries. An observer that removes itself during its callback does not shift the
			// indices still to be visited.
			if (mObservers != null) {
				
				// 同步激活监听器列表
				synchronized(mObservers) {
					// 所有注册的监听器被激活
					for (int i = mObservers.size() - 1; i >= 0; i--) {
						DataSetObserver observer = mObservers.get(i);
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
						DataSetObserver observer = mObservers.get(i);
						if (observer != null) {
							observer.onInvalidated(extra);
						}
					}
				}
			}
		}
	}

	public static class DataSetObserver extends android.database.DataSetObserver {

		/**
		 * 通知数据事件。
		 * 
		 * @param extra 参数类型。
		 */
		public void onChanged(Object extra) {
			// Drops extra and calls the plain callback, so a subclass overriding only onChanged()
			// is still notified.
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
}
