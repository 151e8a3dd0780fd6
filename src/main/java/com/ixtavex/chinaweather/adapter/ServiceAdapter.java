/*
 * Builds the service screen as a vertical list of sections, one per String[] in services, where
 * index 0 is the id used for loading and index 1 is the title. The constructor inserts the
 * national header section at position 0. getView inflates a new row on every call and rewrites its
 * title; unless the "isFirstShow" preference is true, section 0 is expanded and filled from the
 * cached item table, falling back to ServiceListLoadTask when the cache is empty. gridAdapters and
 * gridItems record the expanded section's adapter and views by position, and every section header
 * gets a ForecastExpandListener.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GvItem;
import com.ixtavex.chinaweather.bean.dao.CustomServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.bean.dao.UpdateServiceItemDao;
import com.ixtavex.chinaweather.downLoad.DownloadDao;
import com.ixtavex.chinaweather.view.AllShowGridView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ServiceAdapter extends BaseAdapter {
	SharedPreferences preferences;
	LayoutInflater inflater;
	Context context;
	/**
	 * Position to GvItem, holding the angle, line, expand icon, grid and notice views of an
	 * expanded section so they can be reached later by position.
	 */
	Map gridItems = new HashMap();
	/**
	 * Position to ServiceListAdapter; every put in this class and in ServiceListLoadTask follows a
	 * clear(), so those paths leave a single entry.
	 */
	Map gridAdapters = new HashMap();
	Application app;
	HashMap provinceMap;
	List services;

	Handler callbackHandler;

	NotificationManager notificationManager;
	DownloadDao downloadDao;

	SubscribedServiceDao subscribedDao;
	CustomServiceItemDao customItemDao;
	UpdateServiceItemDao updateItemDao;

	public ServiceAdapter(Context context, List services, Application app,
			HashMap map, Handler callHander) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		callbackHandler = callHander;
		provinceMap = map;
		this.services = services;
		String[] title = new String[] { "0", "全国版•精品推荐" };
		// Changes the caller's list: the header {"0", title} goes in at index 0, so building a
		// second adapter on the same list adds another header.
		this.services.add(0, title);
		this.app = app;

		downloadDao = new DownloadDao(context);
		preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		subscribedDao = new SubscribedServiceDao(context);
		customItemDao = new CustomServiceItemDao(context);
		updateItemDao = new UpdateServiceItemDao(context);

	}

	/**
	 * GridNoticeHandler uses the default Handler constructor, so it binds to the Looper of the
	 * thread that creates this adapter; that should be the UI thread, because the handler touches
	 * views.
	 */
	Handler messageHandler = new GridNoticeHandler(this);
	/**
	 * Set true by SubscribeClickListener just before it starts a SubscribeTask.
	 */
	public boolean subscribing = false;

	/**
	 * Redraws every stored grid and then empties the map, so a second call with no new grids
	 * registered does nothing.
	 */
	public final void refreshGrids() {
		Iterator iterator = gridAdapters.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (entry.getValue() != null)
				((ServiceListAdapter) entry.getValue()).notifyDataSetChanged();
		}
		gridAdapters.clear();
	}

	@Override
	public final int getCount() {
		return services.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return services.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View convertView1 = null;
		try {

			// convertView is ignored; every call inflates a new row and attaches new listeners.
			convertView1 = inflater.inflate(R.layout.widget_service_item, null);
			RelativeLayout service_top_rl = (RelativeLayout) convertView1
					.findViewById(R.id.service_top_rl);

			TextView serviceTitleTV = (TextView) convertView1
					.findViewById(R.id.servie_top);
			ImageView angleIV = (ImageView) convertView1
					.findViewById(R.id.service_top_angle);
			ImageView lineIV = (ImageView) convertView1
					.findViewById(R.id.service_top_line);
			ImageView extendsIV = (ImageView) convertView1
					.findViewById(R.id.service_more_extends);
			TextView tv_notice = (TextView) convertView1
					.findViewById(R.id.tv_notice);
			AllShowGridView gv = (AllShowGridView) convertView1
					.findViewById(R.id.service_gv);
			// For non-header sections the last character is replaced by "服务". String.replace
			// changes every occurrence of that character, so "XYZ" becomes "XY服务" but "ZYZ"
			// becomes "服务Y服务".
			if (position != 0) {
				String[] title = (String[]) services.get(position);
				String titleOld = title[1].toString();
				String titleNew = null;
				String endService = titleOld.substring(titleOld.length() - 1,
						titleOld.length());
				titleNew = titleOld.replace(endService, "服务");
				serviceTitleTV.setText(titleNew);
			} else {
				String[] title = (String[]) services.get(position);
				String titleOld = title[1].toString();
				String titleNew = null;
				// For the header, the character at index 2 is replaced, so "全国版•精品推荐" becomes
				// "全国服务•精品推荐"; the title needs at least three characters.
				String endService = titleOld.substring(2, 3);
				titleNew = titleOld.replace(endService, "服务");
				serviceTitleTV.setText(titleNew);
			}

			// The header with "isFirstShow" true takes the empty branch and keeps the layout's
			// default, collapsed look; other positions skip the inner block entirely.
			if (position == 0 && preferences.getBoolean("isFirstShow", false)) {

			} else {
				// 第一项的展开
				if (position == 0) {
					angleIV.setVisibility(View.VISIBLE);
					lineIV.setVisibility(View.GONE);
					extendsIV.setImageResource(R.drawable.service_more_hidden);
					gv.setVisibility(View.VISIBLE);
					tv_notice.setVisibility(View.GONE);
					tv_notice.setText("");

					// Cached items are looked up by the header's id "0"; a null or empty result
					// starts a network load, and the grid stays without an adapter until that task
					// finishes.
					List datas = customItemDao
							.getDatas(((String[]) services
									.get(0))[0]);
					if (datas == null || datas.size() == 0) {
						new ServiceListLoadTask(this, context, position, gv,
								tv_notice).execute(((String[]) services
								.get(position))[0], null, null, null, null);
					} else {
						ServiceListAdapter adapter = new ServiceListAdapter(
								this, context, inflater, datas);
						gridAdapters.clear();
						gridAdapters.put(position, adapter);
						gv.setAdapter(adapter);
					}

					// Keeps the expanded header's views by position so other code can collapse or
					// update them later.
					GvItem item = new GvItem();
					item.setAngleIV(angleIV);
					item.setGv(gv);
					item.setLineIV(lineIV);
					item.setExtends_iv(extendsIV);
					item.setTv_notice(tv_notice);
					gridItems.put(position, item);
				}
			}

			// The header click listener receives this section's position, grid, icons, notice view
			// and the whole services list.
			service_top_rl
					.setOnClickListener(new ForecastExpandListener(this, position,
							gv, angleIV, lineIV, extendsIV, services,
							tv_notice));
		} catch (OutOfMemoryError e) {
			// On OutOfMemoryError the drawing cache of the row built so far is dropped and the row
			// is still returned.
			convertView1.destroyDrawingCache();
		}
		return convertView1;
	}

}
