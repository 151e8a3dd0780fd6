/*
 * Lets the user pick a city by hand, either from a grid of 34 hot cities or from a search results
 * list. On creation it commits "isWidgetFirstStart" = true and collects the area ids of followed
 * cities for the hot-city adapter. The separate listener and text-watcher classes get this
 * activity to respond to taps and typing. Back, whether the title button or the key, restarts
 * SplashActivity and closes this screen. The helpers save the followed-city order, route to the
 * welcome or weather screen, and hide the keyboard.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CityAdapter;
import com.ixtavex.chinaweather.adapter.HotCityAdapter;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.HotCityInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashCityActivity extends BaseActivity implements View.OnClickListener {

	String selectedCity;
	private EditText searchEdit;
	ListView searchResultList;
	CityAdapter searchAdapter;
	TextView emptyText;
	
	Application app;
	GeoDAO geoDao;
	GridView hotCityGrid;
	private HotCityAdapter hotCityAdapter;

	SharedPreferences prefs;
	String defaultText = "";
	ArrayList resultList = null;
	private HotCityInfo hotCity;
	
	Context context = SplashCityActivity.this;
	
	/**
	 * Filled once in onCreate from the followed cities; it is not refreshed if the list changes
	 * later.
	 */
	private List areaIds = new ArrayList ( );

	/**
	 * 保存已关注的城市，当前城市排在第一位
	 */
	static void saveBookedCities(SplashCityActivity activity) {
		// Stores the current city at index 0 and the other followed ids after it without
		// duplicates; the loop runs only when more than one city is followed, so a single followed
		// city that differs from the current one is not stored.
		int index = 1;
		List subList = activity.geoDao.getSubList();
		if (subList != null) {
			String currentCity = Config.getInstance().getCurrentCity();
			if (!StringUtil.isEmpty(currentCity)) {
				JSONArray array = new JSONArray();
				try {
					array.put(0, currentCity);
					if (subList.size() > 1) {
						for (int i = 0; i < subList.size(); i++) {
							if (!currentCity.equals(((GeoInfo) subList.get(i)).getArea_id())) {
								array.put(index, ((GeoInfo) subList.get(i)).getArea_id());
								index++;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Called even after a JSONException, so a partly filled array can be saved.
				UserData.getInstance(activity.getApplicationContext()).setBookedCityId(array);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cities);
		
		prefs = getSharedPreferences ( "config", Context.MODE_PRIVATE ) ;
		
		// Committed synchronously every time this screen is created, not only the first time.
		SharedPreferences.Editor editor = prefs.edit ( ) ;
		editor.putBoolean("isWidgetFirstStart",true) ;
    	editor.commit ( ) ;
		
		app = (Application) getApplication ( ) ;
		geoDao = app.getGeoDAO ( ) ;

		final List<HotCityInfo> hotCityList = new ArrayList<HotCityInfo>();
		// cityName and cityCode are parallel arrays matched by index; the loop is bounded by
		// cityCode.length, so a code without a matching name throws
		// ArrayIndexOutOfBoundsException.
		String[] cityName = {"北京","上海","天津","重庆","哈尔滨","长春","沈阳","呼和浩特","石家庄","太原","西安","济南",
				"乌鲁木齐","拉萨","西宁","兰州","银川","郑州","南京","武汉","杭州","合肥","福州","南昌","长沙",
				"贵阳","成都","广州","昆明","南宁","海口", "香港","澳门","深圳"};
		String[] cityCode = {"101010100","101020100","101030100","101040100","101050101","101060101","101070101",
				"101080101","101090101","101100101","101110101","101120101","101130101","101140101",
				"101150101","101160101","101170101","101180101","101190101","101200101","101210101",
				"101220101","101230101","101240101","101250101","101260101","101270101","101280101",
				"101290101","101300101","101310101","101320101","101330101","101280601"};
		for (int i=0;i<cityCode.length;i++) {
			// A new HotCityInfo is created on every pass, so the list entries are distinct and the
			// field ends up holding the last city.
			hotCity = new HotCityInfo();
			hotCity.setHotCityName(cityName[i]);
			hotCity.setHotArea_id(cityCode[i]);
			hotCityList.add(hotCity);
		}
		// Needs getSubList to return a list here; an empty list leaves areaIds empty.
		List list = geoDao.getSubList ( ) ;
		for ( int i = 0; i < list.size ( ); i++ ) {
			GeoInfo bean = ( GeoInfo ) list.get ( i ) ;
			areaIds .add ( bean.getArea_id ( ) ) ;			
		}
		emptyText = ( TextView ) findViewById ( R.id.empty ) ;
		searchEdit = ( EditText ) findViewById ( R.id.searchEdit ) ;
		searchResultList = ( ListView ) findViewById ( R.id.searchResultList ) ;
		hotCityGrid = (GridView) findViewById(R.id.hotCityGrid);
		hotCityGrid.setVisibility(View.VISIBLE);
		// Created with no data; the search results are supplied later, outside onCreate.
		searchAdapter = new CityAdapter ( this, null ) ;
		
		hotCityAdapter = new HotCityAdapter( this, hotCityList, areaIds);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityAdapter.notifyDataSetChanged();
		// The listener gets the same hotCityList the adapter shows, so a grid position maps to the
		// same HotCityInfo.
		hotCityGrid.setOnItemClickListener(new HotCityItemClickListener(SplashCityActivity.this, hotCityList));
		
		searchEdit .addTextChangedListener ( new CitySearchTextWatcher(this));
		searchResultList .setOnItemClickListener ( new CityItemClickListener(this)) ;
		
		findViewById(R.id.activity_back_button).setOnClickListener(this);
	}
	
	
	/**-----------------------
	 * 重写父类方法
	 * ----------------------
	 */
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_button:
			// Back starts SplashActivity again instead of returning to an earlier screen, so the
			// launch flow restarts.
			startActivity(new Intent(SplashCityActivity.this, SplashActivity.class));
        	finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	// The hardware back key does the same as the title button and consumes the event.
        	startActivity(new Intent(SplashCityActivity.this, SplashActivity.class));
        	finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
	@Override
	protected void onPause() {
	   StatAgent.onPause(this,null);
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
    
    
    /**
     * -----------------------
     * 工具方法
     * ----------------------
     */
    
    /**
     * 首次启动进入欢迎页，否则进入天气首页，并关闭当前页
     */
    public final void navigateToHome() {
    	// Reads and clears the same "isFirstLaucher" / "isFirst" flag as SplashActivity, so the
    	// welcome screen appears only once across both screens.
    	SharedPreferences sharedPreferences = getSharedPreferences("isFirstLaucher", MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        Intent intent = new Intent(this, WeatherActivity.class);
        if (isFirst) {
            intent = new Intent(this, WelcomActivity.class);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("isFirst", false);
            edit.commit();
        }
        // Both branches start their chosen intent and then close this screen.
        startActivity(intent);
        finish();
    }
    
    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // peekDecorView returns null if the window has no decor view yet; the guard also skips
        // views without a window token, which hideSoftInputFromWindow needs.
        final View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
				
}
