/*
 * Draws the 4x2 layout in the same way as the 4x1 renderer: an image clock with date and weekday,
 * the city label, a weather summary with temperature, unit and icon, and click targets.
 * AbsWidget.updateWidget calls renderCityName and renderWeather or renderNoCity on full redraws,
 * and renderClock and bindClickActions on each push. Unlike the 4x1 layout, renderWeather here
 * falls back to renderNoCity when only a forecast temperature exists, and the no-city view takes
 * its prompt from a string resource.
 */
package com.ixtavex.chinaweather.appwidget.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants.Language;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.SplashActivity;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 4*2实现渲染
 */
public final class Widget4x2Renderer extends AbsWidget {

	public SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd");
	/**
	 * Parses forecast times down to the hour so getWeatherIcon can compare them with 18:00 of the
	 * same day.
	 */
	public SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH");
	private Context context5;

	public Widget4x2Renderer(Context context, Class cls, RemoteViews views) {
		super(context, cls, views);
		context5 = context;
	}
	
	/**
	 * The first eight characters of the forecast time give the day and the first ten the hour; an
	 * hour of 18 or later picks the night icon, earlier the day icon. A forecast time that is
	 * empty, too short or unparsable yields null, since the exception stops here.
	 */
	private Integer getWeatherIcon(LiveInfo liveInfo){
		String phenomenon = StringUtil.getStrValueByIndex(liveInfo.getPhenomenon(), 24);
		Integer weatherIcon = null;
		try{
			String forcastTime = liveInfo.getForcastTime();
			
			if (!StringUtil.isEmpty(forcastTime)) {
				String forcastDate = "";
				forcastDate= forcastTime.substring(0, 8);
				
				if(forcastTime.length()>=10){
					forcastTime = forcastTime.substring(0, 10);
				}
				
				Date date = hourFormat.parse(forcastTime);
				Date sixPM = hourFormat.parse(
						forcastDate+ "18");
				boolean isNight = date.after(sixPM) || date.equals(sixPM);
				weatherIcon = isNight ? ResParseUtil
						.getNightWeatherIcon(phenomenon) : ResParseUtil
						.getDayWeatherIcon(phenomenon);
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
		return weatherIcon;
	}

	/**
	 * 更新时钟和日期
	 */
	@Override
	final void renderClock(RemoteViews views) {
		// Hour and minute are split into tens and ones digits, so 21:05 draws images for 2, 1, 0
		// and 5.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);//时钟24小时制
		int minute = calendar.get(Calendar.MINUTE);
		
		int hourTenDigit = hour/10;
		int hourUnitDigit = (hour%10);
		
		int minuteTenDigit = minute / 10;
		int minuteUnitDigit = minute%10;
		views.setImageViewResource(R.id.widget_hour_tens,
		ResParseUtil.getRes("w", hourTenDigit));
		
		views.setImageViewResource(R.id.widget_hour_ones, 
				ResParseUtil.getRes("w", hourUnitDigit));
		views.setImageViewResource(R.id.widget_minute_tens,
				ResParseUtil.getRes("w", minuteTenDigit));
		views.setImageViewResource(R.id.widget_minute_ones,
			    ResParseUtil.getRes("w", minuteUnitDigit));
		
		String date ="";
		date = dayFormat.format(calendar.getTime());
		// Calendar numbers Sunday 1 to Saturday 7, so minus one matches the "0" to "6" keys; a
		// Saturday (7) reads "6" and shows "(六)".
		String dayOfWeek = "("+dayOfWeekChars.get(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)-1))+")";
		views.setTextViewText(R.id.widget_clock_date, date);
		views.setTextViewText(R.id.widget_clock_day,dayOfWeek);
		
	}

	/**
	 * 更新天气
	 */
	@Override
	final void renderWeather(RemoteViews views, LiveInfo liveInfo,
			String temperature) {
		
		// No live data and no forecast temperature: a network-failure message, with the default
		// icon on both the weather image and the no-city image.
		if(liveInfo==null && StringUtil.isEmpty(temperature)){
			views.setTextViewText(R.id.widget_message_label, "网络连接失败,暂无数据.");
			views.setTextViewText(R.id.widget_temperature_text, "");
			views.setTextViewText(R.id.widget_temperature_unit, "");
			views.setViewVisibility(R.id.widget_weather_image, View.VISIBLE);
			views.setImageViewResource(R.id.widget_weather_image, R.drawable.default_small_icon);
			views.setImageViewResource(R.id.widget_noCity_image, R.drawable.default_small_icon);
		}else if(liveInfo!=null){
			views.setViewVisibility(R.id.widget_weather_layout, View.VISIBLE);
			views.setViewVisibility(R.id.widget_noCity_layout, View.GONE);
			
			String weatherDesc = "";
			
			if(liveInfo!=null){
				String humidity = StringUtil.getStrValueByIndex(liveInfo.getHumidity(), 24);
				String windSpeed = StringUtil.getStrValueByIndex(liveInfo.getWindPower(), 24);
				String windDirection = StringUtil.getStrValueByIndex(liveInfo.getWindDirection(), 24);
				String phenomenon = StringUtil.getStrValueByIndex(liveInfo.getPhenomenon(), 24);
				
				String weather = WeatherParseUtil.parseWeather(phenomenon, Language.ZH_CN);
				String windDirectionStr = "";
				String windSpeedStr = "";
				
				if(!StringUtil.isEmpty(humidity)){
					humidity = "湿度"+ humidity+"%";
				}else{
					humidity = "";
				}
				
				if(!StringUtil.isEmpty(windSpeed)){
					windSpeedStr = windSpeed+ "级";
				}else{
					windSpeedStr = "";
				}
				
				if(!StringUtil.isEmpty(windDirection)){
					windDirectionStr = WeatherParseUtil.parseWindDirection(windDirection, Language.ZH_CN);
				}else{
					windDirectionStr = "";
				}
				String windDesc = windDirectionStr+ windSpeedStr;
				
				
				// The forecast range leads only when the weather text is non-empty; wind needs a
				// non-empty weather text and humidity a non-empty wind text, so a missing weather
				// text leaves at most " | " plus the humidity.
				if(!StringUtil.isEmpty(temperature) && !StringUtil.isEmpty(weather)){
					weatherDesc = temperature+ " | "+ weather;
				}else{
					weatherDesc = weather;
				}
				
				if(!StringUtil.isEmpty(weather) &&  !StringUtil.isEmpty(windDesc)){
					weatherDesc += " | "+ windDesc;
				}
				if(!StringUtil.isEmpty(windDesc) && !StringUtil.isEmpty(humidity)){
					weatherDesc += " | "+ humidity; 
				}
				
			}
			
			views.setTextViewText(R.id.widget_message_label, weatherDesc);
			if(liveInfo!=null){
				// The big number is the live temperature; the unit below is blanked when it is
				// empty.
				temperature = StringUtil.getStrValueByIndex(liveInfo.getTemperature(), 24);
			}else{
				temperature = "";
			}
			
			views.setTextViewText(R.id.widget_temperature_text, temperature);
			
			String temperatureUnit = Config.getInstance().getTemperatureUnit();
			// Only a configured unit of exactly "f" shows ℉; any other value shows ℃.
			String tempUnit = (!StringUtil.isEmpty(temperatureUnit) && temperatureUnit.equals("f"))?"℉":"℃";
			views.setTextViewText(R.id.widget_temperature_unit,StringUtil.isEmpty(temperature)?"":tempUnit);
			
			// -1 stands for no icon; a null from getWeatherIcon leaves the current image in place.
			Integer weatherImgId = -1;
			Integer icon = getWeatherIcon(liveInfo);
			if(icon!=null){
				weatherImgId = icon;
			}
			
			
			if(weatherImgId!=-1){
				views.setImageViewResource(R.id.widget_weather_image, weatherImgId);
			}
		}else{
			renderNoCity(views);
		}
	}
	

	@Override
	final void renderCityName(RemoteViews views, String cityName) {
		views.setTextViewText(R.id.widget_location_label, cityName);
	}

	@Override
	public final void bindClickActions(RemoteViews views) {
		Intent intent = new Intent(context5, SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context5, 0, intent, 0);
		
		views.setOnClickPendingIntent(R.id.widget_weather_image, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_location_label, pendingIntent);
        
        views.setOnClickPendingIntent(R.id.widget_temperature_text, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_noCity_image, pendingIntent);
        
        intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        pendingIntent = PendingIntent.getActivity(context5, 0, intent, 0);
        
        views.setOnClickPendingIntent(R.id.widget_clock_hour_layout, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_clock_minute_layout, pendingIntent);
        intent =  new Intent(AlarmClock.ACTION_SET_ALARM);
        pendingIntent = PendingIntent.getActivity(context5, 0, intent, 0);
      
        views.setOnClickPendingIntent(R.id.widget_clock_alarm, pendingIntent);
		
		
      //更新
		intent = new Intent("cn.itv.chinaweather.appwidget.refresh_4x2");
		pendingIntent = PendingIntent.getBroadcast(context5, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.widget_weather_refresh,pendingIntent);
	}

	@Override
	public final void renderNoCity(RemoteViews views) {
		views.setViewVisibility(R.id.widget_weather_image, View.GONE);
		views.setTextViewText(R.id.widget_info_label, "");
		views.setTextViewText(R.id.widget_message_label, "");
		views.setTextViewText(R.id.widget_temperature_text, "");
		views.setTextViewText(R.id.widget_temperature_unit, "");
		views.setViewVisibility(R.id.widget_weather_layout, View.GONE);
		views.setViewVisibility(R.id.widget_noCity_layout, View.VISIBLE);
		views.setTextViewText(R.id.widget_noCity_message_label, context5.getText(R.string.noCity_help));
		views.setImageViewResource(R.id.widget_noCity_image, R.drawable.addcity_small_icon);
		views.setViewVisibility(R.id.widget_weather_image, View.VISIBLE);
		views.setImageViewResource(R.id.widget_weather_image, R.drawable.default_small_icon);
	}
}
