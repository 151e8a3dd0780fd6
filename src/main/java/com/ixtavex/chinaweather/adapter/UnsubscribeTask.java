/*
 * Handles the reply to an unsubscribe request. A SUCCESS status removes the service from both DAOs
 * and the shared list and refreshes the adapter; any other outcome shows a failure toast.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;

import cn.com.dallanor.api.UnsubscribeVAS2AsyncTask;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.util.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

final class UnsubscribeTask extends UnsubscribeVAS2AsyncTask {
	final UnsubscribeClickListener host;
	/**
	 * Captured at construction, so removal targets this object and not whatever sits at that
	 * position later.
	 */
	final CustomServiceData item;

	UnsubscribeTask(UnsubscribeClickListener host, Context context) {
		super(context);
		this.host = host;
		this.item = (CustomServiceData)host.services.get(host.position);
	}

	@Override
	protected final void onPostExecute(String jsons) {
		// A null reply shows no toast and changes nothing.
		if(jsons != null) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(jsons);
				// A missing or non-SUCCESS status counts as failure, and the reply's msg is shown
				// too. If msg is absent, getString throws JSONException and control reaches the
				// catch.
				if(jobj.isNull("status") || (!jobj.getString("status").equals("SUCCESS"))) {
					MyToast.show(host.adapter.context3, "退订失败", 0);
					MyToast.show(host.adapter.context3, jobj.getString("msg"), 0);
					host.adapter.handler.sendEmptyMessage(11);
				} else {
					MyToast.show(host.adapter.context3, "退订成功", 0);
					// On success the local DAO records are removed before the list entry, using
					// the entry captured when the task was created.
					host.adapter.subscribedDao.deleteOne(item.getServiceId(),
							item.getServiceName());
					host.adapter.loginedDao.deleteOne(item.getServiceId());
					// remove(Object) finds the captured item with equals, so its current index
					// does not matter.
					host.services.remove(item);
					host.adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				MyToast.show(host.adapter.context3, "退订失败", 0);
				e.printStackTrace();
			}
		}
	}
}
