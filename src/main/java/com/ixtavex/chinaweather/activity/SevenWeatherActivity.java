/*
 * Shows the stored forecast for one city, whose id and name arrive as intent extras. It loads that
 * city's WeatherInfo list from the application's WeatherDAO. It compares each day's temperature
 * with the day before to build an "up", "down" or "no" trend marker, then passes both lists to
 * WeatherListAdapter. A one-time guide overlay is shown until the user taps it, which stores
 * "guider4" = 1 in the "data" preferences.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.WeatherListAdapter;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SevenWeatherActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private ListView forecastList;
    private WeatherListAdapter trendAdapter;
    private String cityName;
    private String cityId;
    /**
     * Filled by initTrendList with one entry per pair of adjacent days, so it holds one fewer item
     * than weatherInfos (none for zero or one day); entry k compares day k+1 with day k.
     */
    private List trendList;
    private List weatherInfos;
    private WeatherDAO weatherDao;
    
    private RelativeLayout guideLayout;
    private ImageView guideImage;
    /**
     * 0 means the guide overlay has not been dismissed yet; any other stored value hides it.
     */
    private int guiderState = 0;
    
    /**
     * 初始化遍历7天数据集合
     */
    private void initTrendList() {
        weatherDao = ((Application) getApplicationContext()).getWeatherDAO();
        weatherInfos = weatherDao.getInfoList(cityId);
        // Starting at 1 gives every day except the first a predecessor to compare with.
        for (int i = 1; i < weatherInfos.size(); i++) {
            WeatherInfo today = (WeatherInfo) weatherInfos.get(i);
            WeatherInfo yestday = (WeatherInfo) weatherInfos.get(i - 1);
            // If either day lacks a day temperature, the pair gets "no" instead of being skipped,
            // so the entries stay aligned with the days.
            if (StringUtil.isEmpty( yestday.getDayTemperature()) || StringUtil.isEmpty(today.getDayTemperature())) {
                trendList.add("no");
            } else {
                // Non-empty text that is not a number throws NumberFormatException here, and that
                // exception reaches onCreate.
                double yestodayT = Double.parseDouble(yestday.getDayTemperature());
                double todayT = Double.parseDouble(today.getDayTemperature());
                //气温变化 大于等于3℃ 出现上升或下降箭头
                if ( todayT - yestodayT >= 3 ) {
                     trendList.add("up");
                } else if (yestodayT - todayT >= 3 ) {
                    trendList.add("down");
                } else {
                    trendList.add("no");
                }
            }
        }
        trendAdapter = new WeatherListAdapter(SevenWeatherActivity.this,
                weatherInfos,
                cityId, trendList);
        forecastList.setAdapter(trendAdapter);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_back_button:
            finish();
            break;
        // Tapping the overlay or its image does the same thing: it hides the overlay and commits
        // guider4 = 1 synchronously, so the next onCreate reads 1 and keeps the overlay invisible.
        case R.id.guide_layout:
            guideLayout.setVisibility(View.GONE);
            SharedPreferences sharedPreferences = getSharedPreferences("data", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("guider4", 1);
            editor.commit();
            break;
        case R.id.guide_image:
            guideLayout.setVisibility(View.GONE);
            SharedPreferences sharedPreferences1 = getSharedPreferences("data", 0);
            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            editor1.putInt("guider4", 1);
            editor1.commit();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forecast);
        trendList = new ArrayList();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
           // The keys "cityid" and "cityname" must match what the caller puts in the Bundle;
           // without extras both fields stay null.
           cityId = bundle.getString("cityid");
           cityName = bundle.getString("cityname");
        }
        SharedPreferences sharedPreferences = getSharedPreferences("data", 0);
        guiderState = sharedPreferences.getInt("guider4", 0);
        findViewById(R.id.activity_back_button).setOnClickListener(this);
        forecastList = (ListView) findViewById(R.id.list_7weather_forecast);
        titleText = (TextView) findViewById(R.id.titlebar_textview);
        titleText.setText(cityName + "未来预报");
        
        guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        guideImage = (ImageView) findViewById(R.id.guide_image);
        // Click listeners are attached only when the overlay is shown, so a dismissed overlay
        // never handles taps.
        if (guiderState == 0) {
            guideLayout.setFocusable(true);
            guideLayout.setClickable(true);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(this);
            guideImage.setOnClickListener(this);
        } else {
            guideLayout.setVisibility(View.INVISIBLE);
        }
        // This must run last, because it needs cityId from the extras and forecastList from the
        // layout.
        initTrendList();//初始化7天气象数据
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
        // A StatAgent failure is logged, and super.onStop is still called as Android requires.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
