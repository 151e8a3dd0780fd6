/*
 * Builds the app's status-bar notifications: a persistent weather card for the configured default
 * city and a dismissible card for pushed messages. addNotification runs only when the
 * weather-receive setting is "true"; it inflates a remote layout, points taps at WeatherActivity
 * and fills the card through setNotificationData, which reads the city name, forecast list and
 * live record from DAOs held by the Application. Pushed messages are JSON strings whose "t" and
 * "c" fields parsePushInfo extracts. The two kinds use notification ids 0 and 1, so each one
 * replaces only an earlier card of its own kind.
 */
package com.ixtavex.chinaweather.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.com.dallanor.api.WeatherParseUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.WeatherActivity;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtil {
	/**
	 * Holds the remote layout built by the latest call to either add method; each call reassigns
	 * it.
	 */
	private RemoteViews contentView = null;
	private int id;
	private Application app;
	private GeoDAO geoDAO;
	private WeatherDAO weatherDAO;
	private LiveDAO liveDAO;

	/**
	 * The Application supplies the DAOs that setNotificationData fetches on each call.
	 */
	public NotificationUtil(Application app) {
		this.app = app;
	}

	public void addNotification(Context context) {
		if ("true".equals(Config.getInstance().getWeatherReceive())) {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification = new Notification();
			notification.icon = R.drawable.icon;
			notification.tickerText = "默认城市天气信息";
			notification.when = System.currentTimeMillis();
			// FLAG_NO_CLEAR keeps the weather card when the user clears notifications.
			notification.flags = Notification.FLAG_NO_CLEAR;
			// 获取RemoteViews
			contentView = new RemoteViews(context.getPackageName(),
					R.layout.map2_notification_weather);

			notification.contentView = contentView;

			Intent i = new Intent(context, WeatherActivity.class);
			i.setAction(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notification.contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, i, 0);
			// Fills the views and replaces notification.icon with the weather icon, so it has to
			// run before notify.
			setNotificationData(contentView,context,notification);//设置天气信息
			// 通知用户生成标题栏消息通知
			nm.notify(0, notification);
		}
	}

	public void addNotificationInof(Context context,String pushStr) {
		// Nothing is posted when parsePushInfo returns null, that is for null input, invalid JSON,
		// or a missing or empty "t" or "c".
		if (parsePushInfo(pushStr) != null) {
			String[] pushInfoArr = parsePushInfo(pushStr);

			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification = new Notification();
			notification.icon = R.drawable.icon;
			// The "t" value becomes the ticker text; the "c" value goes into the layout's
			// title_text view below.
			notification.tickerText = pushInfoArr[0];
			notification.when = System.currentTimeMillis();
			// FLAG_AUTO_CANCEL removes this card once it is tapped, unlike the weather card.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// 获取RemoteViews
			contentView = new RemoteViews(context.getPackageName(),
					R.layout.map2_notification_information);
			notification.contentView = contentView;

			Intent i = new Intent(context, WeatherActivity.class);
			i.setAction(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			contentView.setTextViewText(R.id.title_text,pushInfoArr[1]);
			notification.contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, i, 0);
			// 通知用户生成标题栏消息通知
			nm.notify(1, notification);
		}
	}


	/**
	 * Returns {title, content} from the "t" and "c" keys; a JSON null or empty string for either
	 * key gives null, and parse errors are printed and also give null.
	 */
	public String[] parsePushInfo(String pushStr) {
		try {
			if (pushStr != null) {
				JSONObject pushJO = null;
				pushJO = new JSONObject(pushStr);
				if (!pushJO.isNull("t") && !pushJO.getString("t").equals("")
						&& !pushJO.isNull("c")
						&& !pushJO.getString("c").equals("")) {
					String title = pushJO.getString("t");
					String content = pushJO.getString("c");
					return new String[] { title , content };
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 为通知设置天气信息
	public void setNotificationData(RemoteViews contentView,Context context,Notification notification) {
		// The DAOs are fetched from the Application again on every call instead of being kept from
		// construction.
		geoDAO = app.getGeoDAO();
		weatherDAO = app.getWeatherDAO();
        liveDAO = app.getLiveDAO();
		String defaultArea = Config.getInstance().getCurrentCity();
		// Without a configured city, or when the DAO has no name for it, no view is filled.
		if (!StringUtil.isEmpty(defaultArea)) {
			String city = geoDAO.getCityName(defaultArea);
			if (city != null) {
				contentView.setTextViewText(R.id.noti_weather_city_text, city);// 城市

				List weatherList = weatherDAO.getInfoList(defaultArea);//forcasted weather
				LiveInfo liveData = liveDAO.loadInfo(defaultArea);//realtime weather

				// Update time, current temperature and weather icon are set only when the live
				// record carries an area id.
				if(liveData.getArea_id()!= null){
					String updateTime = null;
					updateTime = Config.getInstance().getUpdateTime(liveData.getArea_id());
				 // TimeUtil returns a relative text for the gap between now and the stored update
				 // time, or null; on null the stored time from its eleventh character onward is
				 // shown instead, each followed by the last-update string.
				 String timeStr = TimeUtil.getTimetosecond(app, TimeUtil.gettime(), updateTime);
				 if(timeStr!=null){
					 contentView.setTextViewText(R.id.noti_weather_time_text, timeStr+context.getResources().getString(R.string.last_update));
				 }else{
					 contentView.setTextViewText(R.id.noti_weather_time_text, updateTime.substring(10, updateTime.length())+context.getResources().getString(R.string.last_update));
				 }
				// Index 24 asks for the last of up to 25 pipe-separated values, falling back to
				// earlier slots that are not "?"; an empty or null result shows "?".
				String currentTem = StringUtil.getStrValueByIndex(liveData.getTemperature(), 24);//当前温度
				if(currentTem != null && currentTem.length() > 0){
					contentView.setTextViewText(R.id.noti_widget_tem,currentTem+"℃");//设置气温
				}else{
					contentView.setTextViewText(R.id.noti_widget_tem,"?");//设置气温
				}

				String currentWea = StringUtil.getStrValueByIndex(liveData.getPhenomenon(), 24);//当前天气
				setWeatherImg(liveData,contentView,currentWea,notification);

				}

				// Only the first forecast entry is used; with a day temperature the views show
				// night and day temperatures as min and max, otherwise the min view gets a
				// low-temperature label and the max view is cleared.
				if(weatherList != null && weatherList.size() > 0){//设置气温
					WeatherInfo weatherInfo = (WeatherInfo) weatherList.get(0);
					if(weatherInfo.getDayTemperature() != null && !weatherInfo.getDayTemperature().equals("")){
						contentView.setTextViewText(R.id.noti_weather_tem_min,weatherInfo.getNightTemperature()+"℃/");
						contentView.setTextViewText(R.id.noti_weather_tem_max,weatherInfo.getDayTemperature()+"℃");
					}else{
						contentView.setTextViewText(R.id.noti_weather_tem_min,"低温:"+weatherInfo.getNightTemperature()+"℃");
						contentView.setTextViewText(R.id.noti_weather_tem_max,"");
					}
				}

				String airText = StringUtil.getStrValueByIndex(liveData.getAirtext(), 24);//空气质量
				// When the AQI info's text is longer than three characters, its first and last
				// characters are stripped and the rest is parsed as one JSON object whose level_in
				// value is shown; shorter text shows a fixed fallback label.
				String levelJson = WeatherParseUtil.getAQILevelInf(app, airText).toString();
				if(levelJson.length()>3){
					JSONObject obj;
					try {
						obj = new JSONObject(levelJson.substring(1, levelJson.length()-1));
						contentView.setTextViewText(R.id.noti_weather_climate,StringUtil.toString(obj.opt("level_in")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					contentView.setTextViewText(R.id.noti_weather_climate,"无");
				}
			}
		}
	}

	//天气图标设置
	private void setWeatherImg(LiveInfo dto, RemoteViews views, String p,Notification notification){
		// Chooses a day or night icon from the live record's forecast time: the first ten
		// characters, parsed as yyyyMMddHH, are compared with hour 18 of the same date, so hour 17
		// gives the day icon and hour 18 or later the night icon.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHH");
		// day stays 1, the daytime icon, when the forecast time cannot be parsed.
		int day = 1;

		try {
			String forcastTime = dto.getForcastTime();
			String dayStr = forcastTime.substring(0, 8);

			// 18点及以后使用夜间图标
			Date nowDate = inputFormat.parse(forcastTime.length() >= 10 ? forcastTime.substring(0, 10) : forcastTime);
			Date dayDate = inputFormat.parse(dayStr+"18");

			if(nowDate.after(dayDate) || nowDate.equals(dayDate)){
				day=0;
			} else {
				day=1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int ico;
		if (1 == day) {
			ico = ResParseUtil.getDayWeatherIcon(p);
		} else {
			ico = ResParseUtil.getNightWeatherIcon(p);
		}
		//设置 通知对外的icon
		notification.icon = ico;
		views.setImageViewResource(R.id.noti_weather_ico, ico);

	}

}
