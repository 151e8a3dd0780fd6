/*
 * Draws the 4x1 layout: a four-digit image clock with date and weekday, the city label, a one-line
 * weather summary with temperature, unit and icon, and the click targets. AbsWidget.updateWidget
 * drives it, calling renderCityName and then renderWeather or renderNoCity only on full redraws,
 * and renderClock and bindClickActions on every push. Summary text comes from LiveInfo fields
 * turned into Chinese by WeatherParseUtil, and the icon depends on whether the forecast hour is 18
 * or later.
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
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.SplashActivity;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class Widget4x1Renderer extends AbsWidget {

	/**
	 * dayFormat writes the date under the clock; hourFormat parses forecast times down to the hour
	 * for the day or night test.
	 */
	public SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd");
	public SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH");
	private Context context4;

	public Widget4x1Renderer(Context context, Class cls, RemoteViews views) {
		super(context, cls, views);
		context4 = context;
	}

	/**
	 * Picks the day or night icon for the phenomenon: the forecast time's first eight characters
	 * give the day and its first ten the hour, and an hour of 18 or later on that day counts as
	 * night, so hour 18 gives the night icon and 17 the day icon. An empty forecast time, or one
	 * too short or unparsable, returns null because the exception is caught here.
	 */
	private Integer getWeatherIcon(LiveInfo liveInfo) {
		String phenomenon = StringUtil.getStrValueByIndex(
				liveInfo.getPhenomenon(), 24);
		Integer weatherIcon = null;
		try {
			String forcastTime = liveInfo.getForcastTime();

			if (!StringUtil.isEmpty(forcastTime)) {
				String forcastDate = "";
				forcastDate = forcastTime.substring(0, 8);

				if (forcastTime.length() >= 10) {
					forcastTime = forcastTime.substring(0, 10);
				}

				Date date = hourFormat.parse(forcastTime);
				Date sixPM = hourFormat.parse(forcastDate + "18");
				boolean isNight = date.after(sixPM) || date.equals(sixPM);
				weatherIcon = isNight ? ResParseUtil.getNightWeatherIcon(phenomenon) : ResParseUtil.getDayWeatherIcon(phenomenon);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return weatherIcon;
	}

	@Override
	final void renderClock(RemoteViews views) {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int hourTenDigit = hour / 10;
		int hourUnitDigit = hour % 10;
		int minuteTenDigit = minute / 10;
		int minuteUnitDigit = minute % 10;

		views.setImageViewResource(R.id.widget_hour_tens, ResParseUtil.getRes("w", hourTenDigit));
		views.setImageViewResource(R.id.widget_hour_ones, ResParseUtil.getRes("w", hourUnitDigit));
		views.setImageViewResource(R.id.widget_minute_tens, ResParseUtil.getRes("w", minuteTenDigit));
		views.setImageViewResource(R.id.widget_minute_ones, ResParseUtil.getRes("w", minuteUnitDigit));
		String date = dayFormat.format(calendar.getTime());
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one hits the map
		// keys; a Wednesday (4) reads key "3" and shows "(三)".
		String dayOfWeek = "("
				+ dayOfWeekChars.get(String.valueOf(calendar
						.get(Calendar.DAY_OF_WEEK) - 1)) + ")";
		views.setTextViewText(R.id.widget_clock_date, date);
		views.setTextViewText(R.id.widget_clock_day, dayOfWeek);
	}

	@Override
	final void renderWeather(RemoteViews views, LiveInfo liveInfo,
			String temperature) {
		if(liveInfo==null && StringUtil.isEmpty(temperature)){
			views.setTextViewText(R.id.widget_message_label, "网络连接失败,暂无数据.");
			views.setTextViewText(R.id.widget_temperature_text, "");
			views.setTextViewText(R.id.widget_temperature_unit, "");
			views.setViewVisibility(R.id.widget_weather_image, View.VISIBLE);
			views.setImageViewResource(R.id.widget_weather_image, R.drawable.default_small_icon);
		}else if(liveInfo != null){
			views.setViewVisibility(R.id.widget_weather_layout, View.VISIBLE);
			views.setViewVisibility(R.id.widget_noCity_layout, View.GONE);
		
			// Joins parts with " | ": the forecast range goes first only when the weather text is
			// non-empty, wind follows only a non-empty weather text, and humidity only a non-empty
			// wind text; range "25℃/18℃", weather W, wind D plus "3级" and humidity 60 give
			// "25℃/18℃ | W | D3级 | 湿度60%".
			String weatherDesc = "";
			
			if (liveInfo != null) {
				String humidity = StringUtil.getStrValueByIndex(
						liveInfo.getHumidity(), 24);
				String windSpeed = StringUtil.getStrValueByIndex(
						liveInfo.getWindPower(), 24);
				String windDirection = StringUtil.getStrValueByIndex(
						liveInfo.getWindDirection(), 24);
				String phenomenon = StringUtil.getStrValueByIndex(
						liveInfo.getPhenomenon(), 24);
		
				String weather = WeatherParseUtil.parseWeather(phenomenon,
						Constants.Language.ZH_CN);
				String windDirectionStr = "";
				String windSpeedStr = "";
		
				if (!StringUtil.isEmpty(humidity)) {
					humidity = "湿度" + humidity + "%";
				} else {
					humidity = "";
				}
		
				if (!StringUtil.isEmpty(windSpeed)) {
					windSpeedStr = windSpeed + "级";
				} else {
					windSpeedStr = "";
				}
		
				if (!StringUtil.isEmpty(windDirection)) {
					windDirectionStr = WeatherParseUtil.parseWindDirection(
							windDirection, Constants.Language.ZH_CN);
				} else {
					windDirectionStr = "";
				}
				String windDesc = windDirectionStr + windSpeedStr;
		
				if (!StringUtil.isEmpty(temperature) && !StringUtil.isEmpty(weather)) {
					weatherDesc = temperature + " | " + weather;
				} else {
					weatherDesc = weather;
				}
		
				if (!StringUtil.isEmpty(weather)
						&& !StringUtil.isEmpty(windDesc)) {
					weatherDesc += " | " + windDesc;
				}
				if (!StringUtil.isEmpty(windDesc)
						&& !StringUtil.isEmpty(humidity)) {
					weatherDesc += " | " + humidity;
				}
			}
	
			views.setTextViewText(R.id.widget_message_label, weatherDesc);
			// The big number shows the live temperature, not the forecast range passed in; an
			// empty one becomes "" and also blanks the unit below.
			if (liveInfo != null) {
				temperature = StringUtil
						.getStrValueByIndex(liveInfo.getTemperature(), 24);
				if (StringUtil.isEmpty(temperature)) {
					temperature = "";
				}
			} else {
				temperature = null;
			}
			views.setTextViewText(R.id.widget_temperature_text, temperature);
	
			String temperatureUnit = Config.getInstance().getTemperatureUnit();
			
			// Fahrenheit only when the configured unit is exactly "f"; anything else, empty
			// included, shows ℃.
			String tempUnit = (!StringUtil.isEmpty(temperatureUnit) && temperatureUnit.equals("f"))?"℉":"℃";
			
			views.setTextViewText(R.id.widget_temperature_unit,
					StringUtil.isEmpty(temperature) ? "" : tempUnit);
	
			// -1 means no icon was found, and then the image keeps the resource it already had.
			Integer weatherImgId = -1;
			Integer icon = getWeatherIcon(liveInfo);
			if(icon!=null){
				weatherImgId = icon;
			}
	
			if (weatherImgId != -1) {
				views.setImageViewResource(R.id.widget_weather_image,
						weatherImgId);
			} 
		}
	}

	@Override
	final void renderCityName(RemoteViews views, String cityName) {
		views.setTextViewText(R.id.widget_location_label, cityName);
	}

	@Override
	public final void bindClickActions(RemoteViews views) {
		Intent intent = new Intent(context4, SplashActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context4, 0, intent, 0);

		views.setOnClickPendingIntent(R.id.widget_weather_image,
				pendingIntent);
		views.setOnClickPendingIntent(R.id.widget_location_label,
				pendingIntent);

		views.setOnClickPendingIntent(R.id.widget_temperature_text,
				pendingIntent);
		views.setOnClickPendingIntent(R.id.widget_noCity_image,
				pendingIntent);

		intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		pendingIntent = PendingIntent.getActivity(context4, 0, intent,
				0);

		views.setOnClickPendingIntent(R.id.widget_clock_hour_layout,
				pendingIntent);
		views.setOnClickPendingIntent(R.id.widget_clock_minute_layout,
				pendingIntent);
		intent = new Intent(AlarmClock.ACTION_SET_ALARM);
		pendingIntent = PendingIntent.getActivity(context4, 0, intent,
				0);

		views.setOnClickPendingIntent(R.id.widget_clock_alarm,pendingIntent);
		intent = new Intent("cn.itv.chinaweather.appwidget.refresh_4x1");
		pendingIntent = PendingIntent.getBroadcast(context4, 0, intent, 0);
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
		views.setTextViewText(R.id.widget_message_label, "请点击左侧按钮,添加城市.");
		views.setViewVisibility(R.id.widget_weather_image, View.VISIBLE);
		views.setImageViewResource(R.id.widget_weather_image, R.drawable.addcity_small_icon);

	}
}
