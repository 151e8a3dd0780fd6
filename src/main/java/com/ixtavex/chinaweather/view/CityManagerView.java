/*
 * Shows the managed cities in a grid and turns taps into handler messages. loadData pairs each
 * subscribed city with three things: its stored live conditions, today's day and night
 * temperatures from the first weather record, and the update time at the same index of the passed
 * list. It then hands both lists to the adapter. A tap leaves edit mode and reports the tapped
 * position, or 100 for the add tile, while a long press switches the adapter into edit mode.
 */
package com.ixtavex.chinaweather.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.WeatherListAdapter2;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;

import java.util.ArrayList;
import java.util.List;

public class CityManagerView extends BaseView {

	private List cityList;
	WeatherListAdapter2 cityWeatherListAdapter;
	List liveInfoList;
	Application app;
	private Context context;
	Activity activity;

	Handler cityManagerHandler;
	private List updatetimestr;
	private List updatetime;
	private GridView subcitylist;
	boolean showadd = false;

	/**
	 * super runs initViews and loadData first, so context, activity and cityManagerHandler are
	 * still null at that point. loadData relies on getContext() and obj instead, and the listeners
	 * read these fields only later, when tapped.
	 */
	public CityManagerView(Activity activity, Context context, List object, Handler handler) {
		super(context, object);
		this.context = context;
		this.activity = activity;
		this.cityManagerHandler = handler;
	}

	@Override
	protected void initViews() {
		inflate(getContext(), R.layout.child_city_manager_list, this);
		subcitylist = (GridView) findViewById(R.id.subcitylist);
	}

	@Override
	protected void loadData() {
		updatetimestr = (List) obj;
		app = (Application) getContext().getApplicationContext();

		LiveDAO dao_live = app.getLiveDAO();
		WeatherDAO dao_weather = app.getWeatherDAO();
		cityList = app.getGeoDAO().getSubList();
		updatetime = new ArrayList();
		liveInfoList = new ArrayList();
		if (cityList != null) {
			for (int i = 0; i < cityList.size(); i++) {
				// The update-time list must hold at least as many entries as there are cities,
				// matched by index, or get throws.
				String uptime = (String) updatetimestr.get(i);
				updatetime.add(uptime);
				LiveInfo info = dao_live.loadInfo(((GeoInfo) cityList.get(i))
						.getArea_id());
				List weatherList = dao_weather
						.getInfoList(((GeoInfo) cityList.get(i)).getArea_id());
				if (info != null) {
					info.setCityname(((GeoInfo) cityList.get(i)).getName_cn());
					if (weatherList != null && weatherList.size() > 0) {
						info.setDaytemperature(((WeatherInfo) weatherList
								.get(0)).getDayTemperature());
						info.setNighttemperature(((WeatherInfo) weatherList
								.get(0)).getNightTemperature());
					}
				}
				// A city without a stored live record adds null, which keeps both lists aligned
				// with grid positions.
				liveInfoList.add(info);
			}

			cityWeatherListAdapter = new WeatherListAdapter2(app,
					liveInfoList, updatetime);
			subcitylist.setAdapter(cityWeatherListAdapter);
			subcitylist.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					cityWeatherListAdapter.editMode = false;
					cityWeatherListAdapter.notifyDataSetChanged();
					// When the add tile is shown, it sits at position liveInfoList.size(). With
					// nine or more cities, tapping it only shows a toast.
					if (showadd) {
						if (position == liveInfoList.size()) {
							if (liveInfoList.size() >= 9) {
								Toast.makeText(app, "你添加的城市已达到上限",
										Toast.LENGTH_SHORT).show();
							} else {
								cityManagerHandler.sendEmptyMessage(100);// 100表示加号
							}
						} else {
							cityManagerHandler.sendEmptyMessage(position);
						}
					} else {
						cityManagerHandler.sendEmptyMessage(position);
					}
				}
			});
			subcitylist
					.setOnItemLongClickListener(new OnItemLongClickListener() {

						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Edit mode opens only with two or more cities. Returning true
							// consumes the press, so no click follows.
							if (liveInfoList.size() > 1) {
								cityWeatherListAdapter.editMode = true;
								cityWeatherListAdapter.activity = activity;
								cityWeatherListAdapter.handler = cityManagerHandler;
								cityWeatherListAdapter.notifyDataSetChanged();
							}
							return true;
						}
					});
		}
	}

}
