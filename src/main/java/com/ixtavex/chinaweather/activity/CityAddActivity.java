/*
 * Lets the user pick a city and add it to the booked list. onCreate builds a fixed grid of hot
 * cities and a search list. Both adapters get existingCityIds, and the listeners it wires in call
 * back into this activity. A chosen id reaches addSelectedCity through selectedCity, which rejects
 * ids already booked and otherwise calls addCity to start the weather and history sync. The adding
 * flag is set by markAdding and cleared here once an attempt ends or is rejected. The location
 * client created in onCreate is released in onDestroy.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CityAdapter;
import com.ixtavex.chinaweather.adapter.HotCityAdapter;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.HotCityInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.WeatherSyncer;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.MyToast;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CityAddActivity extends BaseActivity implements OnClickListener {
	private EditText searchBox;
	GridView hotCityGrid;
	ListView cityListView;
	CityAdapter searchAdapter;
	private HotCityAdapter hotCityAdapter;
	Application app;
	Context context = this;
	GeoDAO geoDao;
	String from;
	TextView emptyView;
	ArrayList cityList = null ;
	private ArrayList tempList = null;
	/**
	 * 已经被添加了的城市id
	 */
	List existingCityIds = new ArrayList();
	boolean adding = false; // 同时只能添加一个城市

	/**
	 * 定位
	 */
	public LocationClient locationClient =null;
	/**
	 * The listener is built with this activity, so location results call back into this screen.
	 */
	public BaiduLocationListener3 locationListener = new BaiduLocationListener3(this);
	boolean locating = false;

	/**
	 * Adds the selected city unless it has already been added
	 */
	void addSelectedCity() {
		// The map caller skips the duplicate check, because addCity(null) returns the name to the
		// map and syncs nothing.
		if (!StringUtil.isEmpty(from) && from.equals("mapactivity")) {
			addCity(null);
		} else {
			String areaId = selectedCity;
			// A null or empty list accepts any id; otherwise only ids not yet in it pass. Example:
			// with ["A"] booked, choosing "A" shows the re-add toast and choosing "B" calls
			// addCity("B").
			if (existingCityIds != null && existingCityIds.size() > 0 ? !existingCityIds.contains(areaId) : true) {
				addCity(selectedCity);
				// Cleared as soon as addCity returns.
				adding = false;
			} else {
				Toast.makeText(context, R.string.toast_city_add_readd, Toast.LENGTH_SHORT).show();
				try {
					// Waits 500 ms on the calling thread before adding is cleared, so another add
					// cannot start during that pause.
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				adding = false;
			}
		}
	}

	/**
	 * The "mapactivity" caller gets the chosen name back through MapActivity and this screen
	 * closes. Every other caller ("fromCityList", or none through wisp://pCityAdd.wi) starts a
	 * weather sync for areaId.
	 */
	final void addCity(String areaId) {// 添加城市
		if (!StringUtil.isEmpty(from) && from.equals("mapactivity")) {
			Intent i = new Intent(this, MapActivity.class);
			i.putExtra("from", "fromcityadd");
			i.putExtra("cityname", selectedCityName);
			startActivity(i);
			hideKeyboard();
			finish();
		} else {
			MyToast.show(this, "正在添加...", Toast.LENGTH_LONG);
			// A null id still shows the adding toast but starts no sync and leaves adding as it
			// was.
			if (areaId != null) {
				try {
					// CityAddHandler is built with areaId and receives the sync result for it. The
					// history fetch starts after the update call. If either throws, the catch
					// shows the failure toast, waits 500 ms and clears adding.
					new WeatherSyncer(this).startUpdate(areaId,
							new CityAddHandler(this, areaId));
					new HistoryWeatherSyncer(this).fetchHistory(areaId);
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.show(this, "更新失败,请检查网络", Toast.LENGTH_LONG);
					try {
						Thread.sleep(500L);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					adding = false;
				}
			}
		}
	}

	void markAdding() {
		adding = true;
	}

	void sendBroadcastAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getApplicationContext().sendBroadcast(intent);
	}

	/**
	 * Stores the booked city ids, the current city first
	 */
	void syncBookedCities() {
		// Starts at 1 because slot 0 always holds the current city.
		int index = 1;
		List subList = geoDao.getSubList();
		if (subList != null) {
			String currentCity = Config.getInstance().getCurrentCity();
			if (!StringUtil.isEmpty(currentCity)) {
				JSONArray cityIds = new JSONArray();
				try {
					cityIds.put(0, currentCity);
					// With one booked city, only the current city is stored. Example: current "B"
					// and booked [A, B, C] give ["B", "A", "C"].
					if (subList.size() > 1) {
						for (int i = 0; i < subList.size(); i++) {
							if (!currentCity.equals(((GeoInfo) subList.get(i)).getArea_id())) {
								cityIds.put(index, ((GeoInfo) subList.get(i)).getArea_id());
								index++;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs only when the sub list is non-null and a current city is set; otherwise
				// nothing is stored.
				UserData.getInstance(getApplicationContext()).setBookedCityId(cityIds);
			}
		}
	}

	/**
	 * Starts empty; addSelectedCity reads it as the area id, and addCity sends selectedCityName to
	 * the map.
	 */
	String selectedCity = "";
	String selectedCityName = "";

	/**
	 * Needs locationClient from onCreate. It sets bd09ll coordinates, priority 2 and a 3000 ms
	 * scan interval before starting.
	 */
	public final void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); ////设置返回的位置经纬度坐标类型
		option.setPriority(2);// 设置定位优先级
		option.setScanSpan(3000);// 设置发起定位请求的时间间隔,单位ms(需大于1000ms)
		locationClient.setLocOption(option);
		locationClient.start();
		
		// A one-off request is sent only once the client reports it has started.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
		
	}
	
	/**
	 * GeoLocateTask gets this activity for both constructor arguments and the two names as its
	 * execute parameters.
	 */
	public final void searchCity(String cityname, String selectedcityname) {
		new GeoLocateTask(CityAddActivity.this, this).execute(cityname,
				selectedcityname);
	}

	/**
	 * Hides the soft keyboard
	 */
	public final void hideKeyboard() {
		InputMethodManager mgr;
		View v;
		mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		v = getWindow().peekDecorView();
		// peekDecorView gives null before the window has a decor view, and the keyboard call needs
		// a window token, so either gap skips hiding.
		if (v != null && v.getWindowToken() != null) {
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private HotCityInfo hotCityInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			finish();
			hideKeyboard();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_add);
		app = (Application) getApplication();
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		geoDao = app.getGeoDAO();

		List hotCityInfoList = new ArrayList();
		// Parallel arrays: name i pairs with id i. The loop runs over the id array, so the name
		// array must be at least as long. Entry 0 is the same current-city label in both arrays.
		String[] hotCityName = new String[] { "当前城市", "北京", "上海", "天津", "重庆",
				"哈尔滨", "长春", "沈阳", "呼和浩特", "石家庄", "太原", "西安", "济南", "乌鲁木齐",
				"拉萨", "西宁", "兰州", "银川", "郑州", "南京", "武汉", "杭州",
				"合肥", "福州", "南昌", "长沙", "贵阳", "成都", "广州", "昆明", "南宁",
				"海口", "香港", "澳门", "深圳" };
		String[] hotArea_id = new String[] { "当前城市", "101010100", "101020100",
				"101030100", "101040100", "101050101", "101060101", "101070101",
				"101080101", "101090101", "101100101", "101110101", "101120101",
				"101130101", "101140101", "101150101", "101160101",
				"101170101", "101180101", "101190101", "101200101",
				"101210101", "101220101", "101230101", "101240101",
				"101250101", "101260101", "101270101", "101280101",
				"101290101", "101300101", "101310101", "101320101",
				"101330101", "101280601" };

		for (int i = 0; i < hotArea_id.length; i++) {
			hotCityInfo = new HotCityInfo();
			hotCityInfo.setHotCityName(hotCityName[i]);
			hotCityInfo.setHotArea_id(hotArea_id[i]);
			hotCityInfoList.add(hotCityInfo);
		}
		// Filled before the adapters are built, so both see the booked ids from the start.
		for (Object gi : geoDao.getSubList()) {
			existingCityIds.add(((GeoInfo) gi).getArea_id());
		}

		// Decides whether addCity returns a name to the map or starts a sync.
		from = getIntent().getStringExtra("from");

		emptyView = (TextView) findViewById(R.id.empty_view);
		searchBox = (EditText) findViewById(R.id.cityNameInput);
		hotCityGrid = (GridView) findViewById(R.id.GridView_HotCity);
		hotCityGrid.setVisibility(View.VISIBLE);
		cityListView = (ListView) findViewById(R.id.cityListView);

		hotCityAdapter = new HotCityAdapter(this, hotCityInfoList,
				existingCityIds);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityAdapter.notifyDataSetChanged();
		hotCityGrid.setOnItemClickListener(new HotCityClickListener(this, hotCityInfoList));
		
		searchAdapter = new CityAdapter(this, existingCityIds);
		// The watcher gets this activity so text changes can drive the search list.
		searchBox.addTextChangedListener(new CitySearchTextWatcher2(this));
		cityListView
				.setOnItemClickListener(new SearchResultClickListener(this));

		findViewById(R.id.buttonBack).setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Stops the client and removes the listener registered in onCreate before dropping the
		// reference.
		if(locationClient!=null){
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
			locationClient = null;
		}
		if (cityListView != null)
			cityListView = null;

		if (hotCityInfo != null)
			hotCityInfo = null;

		if (cityList != null) {
			cityList.clear();
			cityList = null;
		}
		if (tempList != null) {
			tempList.clear();
			tempList = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// StatAgent pause, resume and stop calls mirror the lifecycle; a failure in onStop is only
		// printed, so super.onStop still runs.
		StatAgent.onPause(this, null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
