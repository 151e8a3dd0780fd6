/*
 * Builds the home-screen weather widget views from the current city's geo, live and forecast data
 * and pushes them through AppWidgetManager, leaving layout-specific drawing to subclasses.
 * updateWidget runs renderCityName and then renderNoCity or renderWeather only while
 * needsCityUpdate is set, and runs renderClock and bindClickActions on a copy every time. The
 * DAOs, config and weekday maps are static and shared by every instance. The two observers made in
 * the constructor set needsCityUpdate and call updateWidget when the city, the temperature unit or
 * the live data changes, while refresh redraws with whatever the flag holds.
 */
package com.ixtavex.chinaweather.appwidget.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.AbsDAO;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.L;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class AbsWidget {
	
	protected Context context;
	protected Class widgetClass;
	protected RemoteViews views;
	public static GeoDAO geoDao;
	public static LiveDAO liveDao;
	public static WeatherDAO weatherDao;
	public static Config config;
	public AbsDAO.DataSetObserver cityObserver;
	public AbsDAO.DataSetObserver weatherObserver;
	boolean needsCityUpdate = true; // 下次更新Widget是否更新城市及天气信息
	/**
	 * Day-only pattern, so getTemperatureText matches forecast entries to today by calendar day
	 * and ignores the time of day.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static HashMap weekdayNames = new HashMap();//星期名称
	public static HashMap dayOfWeekChars = new HashMap();//单个汉字的星期名称
	
	/**
	 * Keeps the host context, provider class and initial views, then hooks this instance to the
	 * shared data sources; every call re-puts the same weekday keys and values, so repeated
	 * construction leaves the maps unchanged.
	 */
	public AbsWidget(Context context, Class cls, RemoteViews views){
		this.context = context;
		this.widgetClass = cls;
		this.views = views;
		
		// Keys "0" to "6" are Calendar.DAY_OF_WEEK minus one, so Sunday, which Calendar numbers 1,
		// lands on "0".
		weekdayNames.put("1", "星期一");
		weekdayNames.put("2", "星期二");
		weekdayNames.put("3", "星期三");
		weekdayNames.put("4", "星期四");
		weekdayNames.put("5", "星期五");
		weekdayNames.put("6", "星期六");
		weekdayNames.put("0", "星期天");
		
		dayOfWeekChars.put("1", "一");
		dayOfWeekChars.put("2", "二");
		dayOfWeekChars.put("3", "三");
		dayOfWeekChars.put("4", "四");
		dayOfWeekChars.put("5", "五");
		dayOfWeekChars.put("6", "六");
		dayOfWeekChars.put("0", "日");
		
		Application application = (Application)this.context.getApplicationContext();
		
		// These fields are static, so only a constructor that finds them null fetches them from
		// the Application; later widgets reuse the same objects.
		if(geoDao==null){
			geoDao = application.getGeoDAO();
		}
		
		if(liveDao==null){
			liveDao = application.getLiveDAO();
		}
		
		if(weatherDao==null){
			weatherDao = application.getWeatherDAO();
		}
		
		if(config==null){
			// Config gets the context through init before its singleton is read.
			Config.init(this.context);
			config = Config.getInstance();
		}
		
		// Both observers hold this widget and call its updateWidget; registering them lets Config
		// and the live DAO notify them.
		cityObserver = new CityChangeObserver(this);
		weatherObserver = new WeatherChangeObserver(this);
		
		config.registerObserver(cityObserver);
		liveDao.registerDataSetObserver(weatherObserver);
	}
	
	/**
	 * Unless an observer has set needsCityUpdate since the last push, this redraws only the clock
	 * and click actions on top of the stored views.
	 */
	public final void refresh(){
		updateWidget();
	}
	
	abstract void renderClock(RemoteViews views);
	
	abstract void renderWeather(RemoteViews views, LiveInfo liveInfo, String temperature);
	
	abstract void renderCityName(RemoteViews views, String cityName);
	
	/**
	 * 释放
	 */
	public final void release(){
		widgetClass = null;
		views = null;
		config = null;
		geoDao = null;
		liveDao = null;
		weatherDao = null;
		dateFormat = null;
		weekdayNames = null;
		dayOfWeekChars = null;
	}
	
	/**
	 * 绑定点击事件
	 */
	abstract void bindClickActions(RemoteViews views);
	
	/**
	 * 未选择城市时的显示
	 */
	abstract void renderNoCity(RemoteViews views);
	
	/**
	 * 当天的白天/夜间温度文本
	 */
	private String getTemperatureText(String area_id){
		List <WeatherInfo> list = weatherDao.getInfoList(area_id);
		
		for(WeatherInfo info: list){
			
			if(!dateFormat.format(info.getTime()).equals(dateFormat.format(new Date()))){
				continue;
			}
			
			StringBuffer sb = new StringBuffer();
			
			if(!StringUtil.isEmpty(info.getDayTemperature())){
				if("f".equals(Config.getInstance().getTemperatureUnit())){
					sb.append(info.getDayTemperature()).append("℉");
				}else{
					sb.append(info.getDayTemperature()).append("℃");
				}
			}
			if(!StringUtil.isEmpty(info.getNightTemperature())){
				// The slash is added only after a day value, so an entry with just a night value
				// of 18 gives "18℃".
				if(!StringUtil.isEmpty(sb.toString())){
					sb.append("/");
				}
				if("f".equals(Config.getInstance().getTemperatureUnit())){
					sb.append(info.getNightTemperature()).append("℉");
				}else{
					sb.append(info.getNightTemperature()).append("℃");
				}
			}
			
			return sb.toString();
		}

		// No entry dated today gives an empty string, which renderWeather reads as no forecast
		// temperature.
		return "";
	}
	
	final void updateWidget(){
		if(needsCityUpdate){
			// City and weather are drawn on new views; each redraw sends a copy of them with the
			// clock and clicks, so the views sent replace the last ones instead of adding to them.
			views = new RemoteViews(views.getPackage(), views.getLayoutId());
			L.i("AbsWidgetAPI", "更新天气,城市信息"+needsCityUpdate);
			// An empty current city leaves cityName empty and later picks renderNoCity instead of
			// renderWeather.
			String area_id = config.getCurrentCity();
			String cityName = "";
			if(!StringUtil.isEmpty(area_id)){
				// The name comes from the first geo row whose area_id matches, so a city id must
				// have a geo row.
				List <GeoInfo> list = geoDao.query("area_id", area_id);
				cityName = list.get(0).getName_cn();
			}
			
			renderCityName(views, cityName);
			
			String currentCity = config.getCurrentCity();
			LiveInfo liveInfo = null;
			if(!StringUtil.isEmpty(currentCity)){
				liveInfo = liveDao.loadInfo(currentCity);
				// loadInfo gives an empty LiveInfo for a city without live data
				if(liveInfo.getArea_id()==null) liveInfo = null;
			}
			
			// Computed even for an empty city, but only renderWeather uses the result.
			String temperature = getTemperatureText(currentCity);
			if(StringUtil.isEmpty(currentCity)){
				renderNoCity(views);
				L.i("AbsWidgetAPI", "无相关城市");
			}else{
				renderWeather(views, liveInfo, temperature);
			}
			
			// Cleared after drawing, so later refresh calls reuse the stored city and weather
			// views until an observer sets it again.
			needsCityUpdate = false;
		}
		
		RemoteViews sent = views.clone();
		renderClock(sent);
		bindClickActions(sent);
		
		try{
			// Pushing by ComponentName sets the views for every widget of this provider class; an
			// exception here is swallowed and the widget keeps what it showed before.
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
	        manager.updateAppWidget(new ComponentName(context, widgetClass), sent);
		}catch(Exception e){}
        
        L.i("AbsWidgetAPI", "更新");
	}
	
}
