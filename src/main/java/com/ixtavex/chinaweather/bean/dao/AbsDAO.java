package com.ixtavex.chinaweather.bean.dao;

import android.content.Context;

/**
 * 数据库访问对象抽象基类。
 * 
 */
public abstract class AbsDAO {

	protected Context ctx = null;
	/**
	 * Each DAO owns its own observable, so observers registered on one DAO are never notified of
	 * changes made through another.
	 */
	protected final AbsDAO$DataSetObservable dataSetObservable;
	
	public AbsDAO(Context ctx) {
		this.ctx = ctx;
		dataSetObservable = new AbsDAO$DataSetObservable();
	}
	
	/**
	 * Removes every registered observer at once, for example when the owner of this DAO is being
	 * torn down.
	 */
	public void clearObserver() {
		dataSetObservable.unregisterAll();
	}
	
	/**
	 * 通知数据访问对象中的数据已变更，所有注册数据访问对象的监听器将被激活。
	 */
	protected void notifyDataSetChanged() {
		// Passes null as extra, so observers must accept a null extra.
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
	public void registerDataSetObserver(AbsDAO$DataSetObserver obs) {
		dataSetObservable.registerObserver(obs);
	}
	
	/**
	 * 反注册数据访问对象监听器。
	 * 
	 * @param obs 数据访问对象监听器实例。
	 */
	public void unregisterDataSetObserver(AbsDAO$DataSetObserver obs) {
		dataSetObservable.unregisterObserver(obs);
	}

}
