/*
 * Task for one category, started when its section opens with no stored items. With a result it
 * parses the service list, stores the items with the current time as the category's update time,
 * and shows them in the section's grid.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.com.dallanor.api.VAS2AsyncTask;

import com.ixtavex.chinaweather.Application;

import java.util.List;

final class ForecastFetchTask extends VAS2AsyncTask {
	final ForecastExpandListener outer;

	ForecastFetchTask(ForecastExpandListener forecastexpandlistener,
			Context context) {
		super(context);
		outer = forecastexpandlistener;
	}

	protected final void onPostExecute(String result) {
		// A null result leaves the grid and the stored items untouched.
		if (result == null) {
			return;
		}
		Application application = outer.outer.app;
		List list = Application.parseServiceList(result);
		if (list != null) {
			outer.outer.customItemDao.InsertAll(list);
			outer.outer.updateItemDao
					.insertTime(
							((String[]) outer.categories
									.get(outer.position))[0],
							(new StringBuilder())
									.append(System.currentTimeMillis())
									.toString());
		}
		if (list != null) {
			ServiceListAdapter servicelistadapter = new ServiceListAdapter(
					outer.outer, outer.outer.context, outer.outer.inflater, list);
			outer.outer.gridAdapters.clear();
			outer.outer.gridAdapters.put(outer.position,
					servicelistadapter);
			outer.gridView.setAdapter(servicelistadapter);
			// An empty list still replaces the grid adapter; the handler then gets the notice view
			// plus the listener's expanded state.
			if (list.size() == 0) {
				Message message = Message.obtain();
				message.obj = outer.noticeView;
				Bundle bundle = new Bundle();
				bundle.putBoolean("isGvShow", outer.expanded);
				message.setData(bundle);
				outer.outer.messageHandler.sendMessage(message);
			}
		}
	}
}
