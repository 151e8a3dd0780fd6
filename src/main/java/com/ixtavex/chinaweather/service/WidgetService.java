package com.ixtavex.chinaweather.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.ixtavex.chinaweather.activity.SplashActivity;
import com.ixtavex.chinaweather.activity.WeatherActivity;

/**
 * Opens the weather screen for a widget tap, or the splash screen until the widget's first start
 * has been marked.
 */
public class WidgetService extends Service {
    private static final String TAG = WidgetService.class.getSimpleName();
    private SharedPreferences prefs;
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both extras are read from the incoming intent; a missing ACTION throws a
        // NullPointerException at the equals call.
        String action = intent.getStringExtra("ACTION");
        String cityId = intent.getStringExtra("CITY_ID");
        boolean isFirstLaunch = prefs.getBoolean("isWidgetFirstStart", true);
        // Both branches do the same thing, so every ACTION value opens WeatherActivity.
        if(action.equals("SKIP_CURRENT_CITY")){
            if(cityId != null){
                intent.putExtra("CITY_ID", cityId);
                Log.i("from_hisense_sevice", cityId);
            }
            setLaunchClass(intent, isFirstLaunch, WeatherActivity.class);
        }else {
            if(cityId != null){
                intent.putExtra("CITY_ID", cityId);
                Log.i("from_hisense_sevice", cityId);
            }
            setLaunchClass(intent, isFirstLaunch, WeatherActivity.class);
        }
        // Needed because a Service has no activity task of its own to start into.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Stops right after launching, so each command is handled once.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private void setLaunchClass(Intent intent,boolean isFirstLaunch,Class<?> cls) {
        if(isFirstLaunch){
            intent.setClass(getApplicationContext(), SplashActivity.class);
        }else{
            intent.setClass(getApplicationContext(), cls);
        }
    }
}
