/*
 * Decides where the app goes at launch and starts the first data work. The first launch ever goes
 * straight to WelcomActivity. Until "isFirstLocated" is cleared, the code starts a splash-image
 * download and a SplashMessageRunnable thread that works with the locate and delay handlers. Later
 * launches sync weather and history for the current city, save the followed cities and jump after
 * one second. Location comes from the Baidu LocationClient created in onCreate. The static helpers
 * take the activity as an argument and act on its fields, so geoDao and app must be set before
 * they run.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.WeatherSyncer;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ImageDownload;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.AbsDialog;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends Activity {
    
    ImageView splashImage;
    
    SharedPreferences moreConfigPrefs ;
    private SharedPreferences cityPrefs ;

    GeoDAO geoDao;
    
    String lastCity = "";
    String lastProvince = "";
    String lastDistrict = "";
    
    Application app;
    
    /**
     * Assigned at construction and refers to this same activity.
     */
    Context context = SplashActivity.this;
    
    /**
     * Stays null until onCreate creates it, so startLocation must not run earlier.
     */
    public LocationClient locationClient = null;
    public BaiduLocationListener locationListener = new BaiduLocationListener(SplashActivity.this);
    /**
     * Both handlers are built with this activity during field initialisation, so they exist before
     * onCreate runs.
     */
    final Handler locateHandler = new SplashHandler(this);
    SharedPreferences.Editor itvEditor ;
    
    final Handler delayHandler = new SplashMessageHandler(this);
    
    SharedPreferences configPrefs;
    
    /**
     * 读取城市数据，开始定位并保存已关注的城市
     */
    static void locateAndSaveCities(SplashActivity activity) {
        activity.geoDao = activity.app.getGeoDAO();
        activity.startLocation();
        activity.saveBookedCities();
    }
    
	/**
     * 保存已关注的城市
     */
    final void saveBookedCities() {
		// Uses geoDao, so a caller must assign it first; a null list means nothing is saved.
		final List subList = geoDao.getSubList();
		if (subList != null){
		    final String currentCity = Config.getInstance().getCurrentCity();
		    if (!StringUtil.isEmpty(currentCity)){
		        JSONArray array = new JSONArray();
		        int index = 1;
		        try {
		            //array第一个是当前城市
		            array.put(0, currentCity);
		            // The copy loop runs only when more than one city is followed, so current "A"
		            // with list [B] stores just ["A"].
		            if (subList.size() > 1) {
		                for ( int i = 0; i < subList.size(); i++) {
		                    //去重当前城市和已关注城市
		                    String area_id = ((GeoInfo) subList.get(i))
		                            .getArea_id();
		                    if (!currentCity.equals(area_id)) {
		                        array.put(index, ((GeoInfo) subList.get(i))
		                                .getArea_id());
		                        index++;
		                    }
		                }
		            }
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		        // The array is stored even after a JSONException, so it may hold only the entries
		        // written before the failure.
		        UserData.getInstance(getApplicationContext()).setBookedCityId(
		                array);
		    }
		}
    }
    
    /**
     * 同步当前城市的数据
     */
    static void syncCurrentCity(SplashActivity activity) {
        // If no current city is set, neither the weather update nor the history fetch starts.
        String currentCity = Config.getInstance().getCurrentCity();
        if (!StringUtil.isEmpty(currentCity)) {
            new WeatherSyncer(activity).startUpdate(currentCity);
            new HistoryWeatherSyncer(activity).fetchHistory(currentCity);
        }
    }
	
    public final void checkCityAndStart() {
        // No followed cities leaves the user stuck on this screen: the dialog cannot be cancelled
        // and is told to close the activity, and it offers only relocation or adding a city by
        // hand.
        if (StringUtil.isEmpty(geoDao.getSubList())) {
            AbsDialog dialog = new AbsDialog(this);
            dialog.show();
            dialog.setCancelable(false);
            dialog.isCloseActivity(true);
            dialog.setTitleText("当前城市定位失败");
            dialog.setContentText("自动定位失败，请重新定位或手动添加城市");
            dialog.setPositiveBtn("重新定位",
                    new WidgetFirstStartClickListener(this, dialog));
            dialog.setNegativeBtn("手动添加城市",
                    new SplashCityClickListener(this, dialog));
        } else {
            startDelayedNavigation();
        }
    }
 
    public final void executeCityTask(String mCurrentProvince, String mCurrentAreaId) {
        // The same activity is passed twice; the task is run with the province first and the area
        // id second.
        SplashGeoTask async = new SplashGeoTask(this,SplashActivity.this);
        async.execute(mCurrentProvince, mCurrentAreaId);
    }
    
    /**
     * 自动跳转
     */
    public final void startDelayedNavigation() {
        // Each call creates a new Timer, and SplashJumpTask runs on that timer's background thread
        // after 1000 ms, not on the UI thread.
        Timer timer = new Timer();
        
        timer.schedule(new SplashJumpTask(this), 1000);
    }
    
    /**
     * 开始定位城市
     */
    public final void startLocation(){
        LocationClientOption option = new LocationClientOption();
        // The options ask for "bd09ll" coordinates and a 3000 ms scan span, so after start the
        // client keeps reporting every three seconds until it is stopped.
        option.setCoorType("bd09ll");
        option.setPriority(2);
        option.setScanSpan(3000);
        locationClient.setLocOption(option);             
        locationClient.start();
        if (locationClient != null && locationClient.isStarted()) {
            // Asks for an immediate fix so the first result does not wait for the scan interval.
            locationClient.requestLocation();
        }
    }
    
    /**
     * 门户启动初始化
     */
    public final void navigateOnLaunch() {
    	//是否第一次启动
    	SharedPreferences sharedPreferences = getSharedPreferences("isFirstLaucher", MODE_PRIVATE);
        // The default of true marks the first launch ever; it is committed as false before
        // leaving, so the welcome screen appears only once.
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        Intent intent = new Intent(this, WeatherActivity.class);
        if (isFirst) {
        	//立即启动activity
            intent = new Intent(this, WelcomActivity.class);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("isFirst", false);
            edit.commit();
            startActivity(intent);
            finish();
        } else {
            configPrefs = this.getSharedPreferences("config", 0);
            boolean isFirstLocated = configPrefs.getBoolean("isFirstLocated", true);
            // "isFirstLocated" defaults to true, and nothing in this class writes it, so this
            // branch runs until some other code clears the flag.
            if (isFirstLocated) {
                app = (Application) getApplication();
                Config.getInstance().setNotificationFlag("notificationFlag", "true");
                splashImage = (ImageView) findViewById(R.id.splash_bg);
                // The bundled splash image is shown at once; a remote picture is requested only
                // when the application's splash page has a non-empty URL, and SplashImageCallback
                // handles the result.
                splashImage.setImageResource(R.drawable.splash);
                String imageUrl = app.getSplashPage().getPic_url();
                if (!StringUtil.isEmpty(imageUrl)) {
                	ImageDownload imageDownload = new ImageDownload();
                    imageDownload.getImageAsync(
                    		SplashActivity.this,
                    		ImageDownload.FileType.SPLASH, 
                    		imageUrl, 
                    		new SplashImageCallback(this)
                    );
                    
                }
                // Only opens an editor on the "itv_transfer" file; nothing is written or committed
                // here.
                itvEditor = context.getSharedPreferences("itv_transfer", MODE_PRIVATE).edit();
                // The runnable runs on its own thread, so this method returns straight away and
                // onCreate finishes.
                Thread thread = new Thread(new SplashMessageRunnable(SplashActivity.this));
                thread.start();
            } else {
                splashImage = (ImageView) findViewById(R.id.splash_bg);
                splashImage.setImageResource(R.drawable.splash);
                app = (Application) getApplication();
                String city = Config.getInstance().getCurrentCity();
                if (!StringUtil.isEmpty(city)){
                	WeatherSyncer syncer = new WeatherSyncer(SplashActivity.this);
                    syncer.startUpdate ( city ) ;
                    HistoryWeatherSyncer historySyncer = new HistoryWeatherSyncer(SplashActivity.this);
                    historySyncer.fetchHistory(city);
                }                  
                // geoDao has to be set here, before saveBookedCities, which reads it.
                geoDao = app.getGeoDAO();
                saveBookedCities();
                startDelayedNavigation();
            }
        }
    }

    /**-----------------------
     * 重写父类方法
     * ----------------------
     */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be registered before navigateOnLaunch, which may start location.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        setContentView(R.layout.activity_splash);
        moreConfigPrefs = getSharedPreferences("config", 0);
        cityPrefs = getSharedPreferences("hisense_city", 0);
        // On the first entry only, weather receiving is turned on and the flag is committed as
        // false.
        boolean isFirstEnterMore = moreConfigPrefs.getBoolean("isFirstEnterMore", true);
        if (isFirstEnterMore) {
        	Config.getInstance().setWeatherReceive("true");
        	SharedPreferences.Editor edit = moreConfigPrefs.edit();
            edit.putBoolean("isFirstEnterMore", false);
            edit.commit();
        }
        // Runs last so that locationClient and the preferences are ready before any branch uses
        // them.
        navigateOnLaunch();
    }
    
    @Override
    protected void onDestroy() {
    	if (splashImage != null) {
    		splashImage.destroyDrawingCache();
    		splashImage = null;
    	}
    	if (locationListener != null) {
    		// locationListener is created at field initialisation, so this unregistration always
    		// runs.
    		locationClient.unRegisterLocationListener(locationListener);
    	}
    	if (app != null) {
    		app = null;
    	}
		super.onDestroy();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed without calling super, so the user cannot leave the splash screen with
        // it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        // A StatAgent failure is logged, and super.onStop still runs.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
