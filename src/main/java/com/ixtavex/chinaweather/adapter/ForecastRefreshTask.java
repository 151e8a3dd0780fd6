package com.ixtavex.chinaweather.adapter;

import android.content.Context;

import cn.com.dallanor.api.VAS2AsyncTask;

import com.ixtavex.chinaweather.Application;

import java.util.List;

/**
 * Replaces the stored services after the cached copy is older than ten minutes.
 */
final class ForecastRefreshTask extends VAS2AsyncTask {
	final ForecastExpandListener outer;

	ForecastRefreshTask(ForecastExpandListener forecastexpandlistener,
			Context context) {
		super(context);
		outer = forecastexpandlistener;
	}

	protected final void onPostExecute(String result) {
		if (result == null) {
			return;
		}
		Application application = outer.outer.app;
		List list = Application.parseServiceList(result);
		// A failed fetch or parse keeps the cached items.
		if (list == null) {
			return;
		}
		// Every stored item is deleted, not only this category's, before the fresh list is
		// inserted.
		outer.outer.customItemDao.deleteAll();
		outer.outer.customItemDao.InsertAll(list);
		outer.outer.updateItemDao
				.updateTime(
						((String[]) outer.categories
								.get(outer.position))[0],
						(new StringBuilder())
								.append(System.currentTimeMillis())
								.toString());
		if (list != null) {
			ServiceListAdapter servicelistadapter = new ServiceListAdapter(
					outer.outer, outer.outer.context, outer.outer.inflater, list);
			// Unlike the fetch task, this does not register the adapter in gridAdapters.
			outer.gridView.setAdapter(servicelistadapter);
		}
	}
}
