/*
 * Observes DAO changes and refreshes the service grid only when the payload is "update_progress".
 * Every payload is still passed on to the base observer.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.bean.dao.AbsDAO;

final class ServiceDataObserver extends AbsDAO.DataSetObserver {

	final MyServiceActivity2 activity;

	ServiceDataObserver(MyServiceActivity2 activity) {
		this.activity = activity;
	}

	public void onChanged(Object data) {
		if ("update_progress".equals(data)) {
			activity.refreshAdapter();
		}
		super.onChanged(data);
	}

}
