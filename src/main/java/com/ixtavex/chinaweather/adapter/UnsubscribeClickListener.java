/*
 * Starts an unsubscribe request for the service at a fixed list position when a row's delete
 * button is tapped.
 */
package com.ixtavex.chinaweather.adapter;

import android.view.View;

import com.ixtavex.chinaweather.bean.CustomServiceData;

import java.util.List;

import org.json.JSONArray;

public final class UnsubscribeClickListener implements View.OnClickListener {
	final ServiceAdapter2 adapter;
	int position;
	List services;

	public UnsubscribeClickListener(ServiceAdapter2 adapter, int position,List services) {
		this.adapter = adapter;
		this.position = position;
		this.services = services;
	}

	@Override
	public final void onClick(View v) {
		// The task takes a JSON array of service ids; here the array holds one id.
		JSONArray ids = new JSONArray();
		ids.put(((CustomServiceData)services.get(position)).getServiceId());
		// The task reads the item at position in its constructor, before it runs.
		UnsubscribeTask task = new UnsubscribeTask(this, adapter.context3);
		task.execute(ids);
	}
}
