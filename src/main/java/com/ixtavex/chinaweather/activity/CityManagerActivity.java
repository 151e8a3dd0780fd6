/*
 * Shows the booked cities as a grid of weather cards, offers an edit mode, and reports on exit
 * whether the list changed. loadCities reads the cities from GeoDAO and builds liveInfos and
 * updateTimes, which onCreate hands to WeatherListAdapter2. The edit button toggles edit mode, and
 * a touch past the last cell leaves it. Listener, handler and receiver classes get this activity
 * and call markChanged, syncBookedCities and clearReceiverRegistered. The SUCCESS receiver
 * registered in onCreate is unregistered on the back button or back key, guarded by
 * receiverRegistered.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.WeatherListAdapter2;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.NotificationUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CityManagerActivity extends Activity implements OnClickListener {

	private GridView cityGrid;
	/**
	 * One entry per booked city, in GeoDAO order; an entry is null when no live data is stored for
	 * that city.
	 */
	List liveInfos; // 当前显示的LiveInfo
	private List cityIds;
	private SharedPreferences prefs;
	WeatherListAdapter2 cityAdapter;
	Application app;
	GeoDAO geoDao;
	Button editButton;
	FrameLayout guideLayout;
	/**
	 * Set by loadCities: true while fewer than 9 cities are loaded.
	 */
	boolean canAddCity = false;
	private IntentFilter receiverFilter = null;
	boolean editMode = false;
	boolean changed = false;
	/** 城市更新时间 */
	private ArrayList updateTimes;
	final int requestCode = 107;
	/**
	 * Guards unregisterReceiver, which throws if the receiver is not registered, so both exit
	 * paths and clearReceiverRegistered keep it current.
	 */
	boolean receiverRegistered = false;

	void markChanged() {
		changed = true;
	}

	/**
	 * The "pos" extra carries 1 when cities were added or removed and -1 otherwise.
	 */
	final void sendBroadcastAction(String actionStr, int mode) {
		Intent intent = new Intent();
		intent.setAction(actionStr);
		intent.putExtra("pos", mode);
		this.getApplicationContext().sendBroadcast(intent);
	}

	/**
	 * Stores the booked city ids, the current city first
	 */
	void syncBookedCities() {
		// Slot 0 holds the current city, so the other ids start at 1. Example: current "B" and
		// booked [A, B, C] store ["B", "A", "C"]; a single booked city stores only the current
		// one.
		int index = 1;
		// Fetched again on each call, so this works even when geoDao has not been set yet.
		geoDao = app.getGeoDAO();
		List subList = geoDao.getSubList();
		if (subList != null) {
			String currentCity = Config.getInstance().getCurrentCity();
			if (!StringUtil.isEmpty(currentCity)) {
				JSONArray bookedIds = new JSONArray();
				try {
					bookedIds.put(0, currentCity);
					if (subList.size() > 1) {
						for (int i = 0; i < subList.size(); i++) {
							if (!currentCity.equals(((GeoInfo) subList.get(i)).getArea_id())) {
								bookedIds.put(index, ((GeoInfo) subList.get(i)).getArea_id());
								index++;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UserData.getInstance(getApplicationContext()).setBookedCityId(bookedIds);
			}
		}
	}

	void clearReceiverRegistered() {
		receiverRegistered = false;
	}

	/**
	 * Load stored cities from DB and generate weather data
	 */
	public final void loadCities() {
		// Holds GeoInfo objects, not plain ids.
		cityIds = app.getGeoDAO().getSubList();
		LiveDAO ld = app.getLiveDAO();
		WeatherDAO wd = app.getWeatherDAO();
		liveInfos = new ArrayList();
		// Cleared so a reload does not append; it must already exist, which onCreate ensures
		// before its first call.
		updateTimes.clear();
		if (cityIds != null) {
			for (int i = 0; i < cityIds.size(); i++) {
				// Each city adds exactly one entry to updateTimes and to liveInfos, even when its
				// LiveInfo is null, so both stay index-aligned with cityIds for the adapter.
				updateTimes.add(Config.getInstance().getUpdateTime(((GeoInfo)cityIds.get(i)).getArea_id()));
				LiveInfo item = ld.loadInfo(((GeoInfo) cityIds.get(i)).getArea_id());
				List wis = wd.getInfoList(((GeoInfo) cityIds.get(i)).getArea_id());
				if (item != null) {
					item.setCityname(((GeoInfo) cityIds.get(i)).getName_cn());
					// The first forecast entry supplies the day and night temperatures; with no
					// forecast, the stored LiveInfo values stay.
					if(wis!=null&&wis.size()>0){
						item.setDaytemperature(((WeatherInfo)wis.get(0)).getDayTemperature());
						item.setNighttemperature(((WeatherInfo)wis.get(0)).getNightTemperature());
					}
				}
				liveInfos.add(item);
			}
			// Example: 8 cities gives true and 9 gives false. When cityIds is null, the flag keeps
			// its previous value.
			if (liveInfos.size() < 9) {
				canAddCity = true;
			} else {
				canAddCity = false;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The last visible cell is the child at its position less the first visible one. A touch
		// below one cell-height past its bottom, or to the right of it on its row, leaves edit mode.
		if (editMode) {
			int top = cityGrid
					.getChildAt(cityGrid.getLastVisiblePosition() - cityGrid.getFirstVisiblePosition()).getBottom();
			int right = cityGrid.getChildAt(cityGrid.getLastVisiblePosition() - cityGrid.getFirstVisiblePosition()).getRight();
			int canvasHeight = top + cityGrid.getChildAt(cityGrid.getLastVisiblePosition() - cityGrid.getFirstVisiblePosition()).getHeight();
			int canvasXAxis = right;
			// Example: last cell bottom 300 and height 100 gives canvasHeight 400. A touch at y
			// 450 leaves edit mode; at y 350 it leaves only if x is past the cell's right edge.
			if (ev.getY() > canvasHeight
					|| (ev.getY() > top && ev.getX() > canvasXAxis)) {
				editButton.setText("编辑");
				editMode = false;
				cityAdapter.editMode = false;
				// Re-binds the current list so the cards redraw without their edit controls.
				cityAdapter.setData(liveInfos);
				cityAdapter.notifyDataSetChanged();
			}

		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			if(changed){
				Log.e("add or delete city item", "----->");
				sendBroadcastAction("SEEDETAIL", 1);
			} else {
				sendBroadcastAction("SEEDETAIL", -1);
			}
			// The receiver may already have been unregistered through clearReceiverRegistered's
			// caller, so the flag is checked first.
			if(receiverRegistered){
				unregisterReceiver(updateReceiver); // 注销广播接收器
			}
			receiverRegistered = false;
			// Only this exit path posts the notification; the back key path finishes without it.
			NotificationUtil notify = new NotificationUtil(app);
			notify.addNotification(this);
			finish();
			break;
		case R.id.btnEdit:
			if (editMode) {
				editButton.setText("编辑");
				editMode = false;
				cityAdapter.editMode = false;
				cityAdapter.setData(liveInfos);
				cityAdapter.notifyDataSetChanged();
			} else {
				// Edit mode opens only with more than one city; with one, the button does nothing.
				if (liveInfos.size() > 1) {
					editButton.setText("完成");
					editMode = true;
					if (liveInfos.size() > 1) {
						cityAdapter.editMode = true;
					}else{
						cityAdapter.editMode = false;
					}
					// The adapter gets this activity and the handler so its edit controls can
					// report back.
					cityAdapter.activity = this;
					cityAdapter.handler = handler;
					cityAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * CityManagerHandler is bound to this activity and handed to the adapter when edit mode
	 * starts.
	 */
	final Handler handler = new CityManagerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_manager);
		app = (Application) getApplication();
		updateTimes = new ArrayList();
		guideLayout = (FrameLayout) findViewById(R.id.guide_layout);
		findViewById(R.id.buttonBack).setOnClickListener(this);
		findViewById(R.id.btnEdit).setOnClickListener(this);
		cityGrid = (GridView) findViewById(R.id.city_grid);
		editButton = (Button) findViewById(R.id.btnEdit);	
		
		// 引导页
		prefs = getSharedPreferences("config", 0);
		// The guide appears only on the first visit; the flag is committed at once, so later
		// visits hide it.
		if (prefs.getBoolean("isFirstCityManager", true)) {
			guideLayout.setVisibility(View.VISIBLE);
			Editor editor = prefs.edit();
			editor.putBoolean("isFirstCityManager", false);
			editor.commit();
		}else{
			guideLayout.setVisibility(View.GONE);
		}
		
		guideLayout.setOnClickListener(new CityManagerHideListener(this));
		loadCities();
		// loadCities must run first, because the adapter takes the liveInfos and updateTimes it
		// builds.
		cityAdapter = new WeatherListAdapter2(app, liveInfos, updateTimes);
		cityGrid.setAdapter(cityAdapter);
		cityGrid.setOnItemClickListener(new CityManagerItemClickListener(this));
		cityGrid.setOnItemLongClickListener(new CityManagerLongClickListener(
				this));	
		
		receiverFilter = new IntentFilter();//注册广播接收器
		receiverFilter.addAction("SUCCESS");
		// Registered here and marked, so the exit paths know whether to unregister.
		registerReceiver(updateReceiver, receiverFilter);
		receiverRegistered = true;
	}

	@Override
	protected void onDestroy() {
		// The lists are cleared and dropped; cityIds is the list GeoDAO returned, so it is cleared
		// too.
		if (liveInfos != null) {
			liveInfos.clear();
			liveInfos = null;
		}
		if(cityIds != null){
			cityIds.clear();
			cityIds = null;
		}
		if(updateTimes != null){
			updateTimes.clear();
			updateTimes = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Built as a field initializer, so it exists before onCreate registers it.
	 */
	BroadcastReceiver updateReceiver = new CityManagerReceiver(
			CityManagerActivity.this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key sends the result broadcast, unregisters the receiver and closes the
		// screen; other keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (changed) {
			Log.e("system onkeydown add or delete city item", "----->");
			sendBroadcastAction("SEEDETAIL", 1);
		}
		else{
			sendBroadcastAction("SEEDETAIL", -1);
		}
		if(receiverRegistered){
			unregisterReceiver(updateReceiver); // 注销广播接收器
		}
		receiverRegistered = false;
		finish();
		// Returns false after finishing, so the default back handling does not run as well.
		return false;
	}

	@Override
	protected void onPause() {
		// StatAgent calls mirror the lifecycle; a failure in onStop is only printed, so
		// super.onStop still runs.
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
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
