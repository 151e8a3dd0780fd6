/*
 * Completes a service-grid load for one section. onPostExecute parses the server text through the
 * Application, stores the items in the cache table, records the fetch time under the section's id,
 * then installs a new ServiceListAdapter in the grid and registers it in the owning adapter. An
 * empty result also posts a message to the notice handler.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.com.dallanor.api.VAS2AsyncTask;

import com.ixtavex.chinaweather.view.AllShowGridView;

import java.util.List;

final class ServiceListLoadTask extends VAS2AsyncTask {
	final ServiceAdapter adapter;
	private final int position;
	private final AllShowGridView gridView;
	private final TextView noticeView;

	ServiceListLoadTask(ServiceAdapter adapter, Context cxt, int position, AllShowGridView gridView,
	                    TextView noticeView) {
		super(cxt);
		this.adapter = adapter;
		this.position = position;
		this.gridView = gridView;
		this.noticeView = noticeView;
	}

	@Override
	protected final void onPostExecute(String data) {
		// A null response changes nothing: the cache, the timestamp and the grid all stay as they
		// were.
		if (data != null) {
			List items = adapter.app.parseServiceList(data);

			if (items != null) {
				adapter.customItemDao.InsertAll(items);
				// The time is stored as the decimal string of System.currentTimeMillis() under
				// services[position][0].
				adapter.updateItemDao.insertTime(
						((String[]) adapter.services.get(position))[0],
						new StringBuilder().append(System.currentTimeMillis()).toString());
			}

			if (items != null) {
				ServiceListAdapter adapterOld = new ServiceListAdapter(adapter, adapter.context, adapter.inflater, items);
				adapter.gridAdapters.clear();
				adapter.gridAdapters.put(position, adapterOld);
				gridView.setAdapter(adapterOld);
				if (items.size() == 0) {
					Message msgToParent = Message.obtain();
					// The notice TextView travels as msg.obj for GridNoticeHandler to show or
					// hide.
					msgToParent.obj = noticeView;
					msgToParent.setData(new Bundle());
					adapter.messageHandler.sendMessage(msgToParent);
				}
			}
		}
	}
}
