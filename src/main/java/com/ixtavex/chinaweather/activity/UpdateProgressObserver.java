/*
 * DAO observer registered by MyServiceHandler for code 4. On an "update_progress" payload it
 * refreshes the service grid, and it forwards every payload to the base class.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.bean.dao.AbsDAO;

final class UpdateProgressObserver extends AbsDAO.DataSetObserver {
	final MyServiceHandler handler;

	UpdateProgressObserver(MyServiceHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onChanged(Object data) {
		if ("update_progress".equals(data)) {
			handler.activity.refreshAdapter();
		}
		super.onChanged(data);
	}
	
}
