/*
 * Builds a weather card for the current location by inflating a layout and filling view fields
 * inherited from BaseCardView with live data. setupView treats the location name from Application
 * as an area id, looks up the Chinese city name through GeoDAO, loads the LiveInfo for that id,
 * and then sets date, city, icon, weather text, temperature and wind views. A null city id,
 * forecast list or live record is only logged; when the live record or its area id is null, the
 * text views keep what the layout defines.
 */
package com.ixtavex.chinaweather.camera.view;

import com.ixtavex.chinaweather.R;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.bean.dao.LiveDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DayWeatherView extends BaseCardView{
	private LiveDAO liveDao;
	private Application application;
	private WeatherDAO weatherDao;
	private GeoDAO geoDao;
	private String cityId;
	private String cityName;
	/**
	 * Shows the current year followed by the configured month text.
	 */
	private TextView cityNameView;
	
	public DayWeatherView(Context context, GeoInfo data) {
		super(context, data);
	}
	@Override
	protected final void setupView() {
		inflate(getContext(), R.layout.mark_temp1, this);
		temperatureView = (TextView) findViewById(R.id.mark_temperature);
		cityView = (TextView) findViewById(R.id.mark_city);
		dateView = (TextView) findViewById(R.id.mark_date);
		weatherView = (TextView) findViewById(R.id.mark_weather);
		detailView = (TextView) findViewById(R.id.mark_detail);
		windDirectionView = (TextView) findViewById(R.id.mark_wind_direction);
		windPowerView = (TextView) findViewById(R.id.mark_wind_power);
		cityNameView = (TextView) findViewById(R.id.mark_city_name);
		weatherIconView = (ImageView) findViewById(R.id.mark_weather_icon);
		application = (Application) getContext().getApplicationContext();
		liveDao = application.getLiveDAO();
		weatherDao = application.getWeatherDAO();
		geoDao = application.getGeoDAO();
		cityId = application.getLocationName();
		// A null id is only logged and is still passed to the lookups below.
		if(cityId ==null) {
			Log.e("cityId", "cityId为空");
		}
		ArrayList<GeoInfo> list;
			list = geoDao.query("area_id", cityId);
		// When no row matches, cityName stays null and cityView is given that null.
		if(!StringUtil.isEmpty(list)) {
			cityName = list.get(0).getName_cn();
		}
		LiveInfo dataItem = liveDao.loadInfo(cityId);
		if(weatherDao.getInfoList(cityId)==null) {
			Log.e("infoList", "infoList为空");
		}
		if(dataItem ==null){
			Log.e("dataItem", "dataItem为空");
		}
		if (dataItem != null && dataItem.getArea_id() != null) {
			dateView.setText(StringUtil.replaceZero(Config.getInstance().getItem("MOMTHINFO")));
			if(cityName==null) {
				Log.e("cityName", "cityName为空");
			}
			cityView.setText(cityName);
			if(dataItem != null) {
					String str10 = StringUtil.getStrValueByIndex(dataItem.getTemperature(),24);
					String str15 = StringUtil.getStrValueByIndex(dataItem.getWindPower(),24);
					String str16 = StringUtil.getStrValueByIndex(dataItem.getWindDirection(),24);
					String str17 = StringUtil.getStrValueByIndex(dataItem.getPhenomenon(),24);
					ImageView imgTemperature = weatherIconView;
					int isUseNight = 0;
					// Night is chosen when the hour read from the first ten characters as
					// yyyyMMddHH is at or after 18 on the same day: hour 19 gives the night icon,
					// hour 17 the day icon. A null time, or one shorter than eight characters,
					// throws inside the try and keeps the day icon.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
					try{
					    String sDate = dataItem.getForcastTime();
					    String time = sDate.substring(0,8);
					    Date date = sdf.parse(sDate.length()>=10 ? sDate.substring(0,10) : sDate);
					    java.util.Date dateTime = sdf.parse(time+"18");
					    if(date.after(dateTime)||date.equals(dateTime)) {
							isUseNight = 1;
						}
					}catch(Exception ex){
					    ex.printStackTrace();
					}
					if(isUseNight ==0) {
						imgTemperature.setImageResource(ResParseUtil.getDayWeatherIcon(str17));
					}else {
						imgTemperature.setImageResource(ResParseUtil.getNightWeatherIcon(str17));
					}
						
					// A null or empty parse result falls back to a fixed weather text.
					String ostr4 = WeatherParseUtil.parseWeather(str17, Constants.Language.ZH_CN);
					if ((ostr4 == null) || (ostr4.equals(""))) {
						ostr4 = "晴";
					}
					weatherView.setText(ostr4);
					// The temperature gets a degree sign appended, or shows " ? " when it is null
					// or empty.
					if (str10 != null) {
						if (str10.length() > 0)
							temperatureView.setText(str10 + "°");
						else
							temperatureView.setText(" ? ");
					} else {
						temperatureView.setText(" ? ");
					}
					String str91 = null;
					// The wind direction view changes only when a direction value exists; an empty
					// parse result falls back to a fixed text.
					if (str16 != null) {
						str91 = WeatherParseUtil.parseWindDirection(
								str16, Constants.Language.ZH_CN);
						if (StringUtil.isEmpty(str91)) {
							str91 = "无持续风向";
						}
						windDirectionView.setText(str91);
					}
					if (str15 != null) {
						// Wind power is shown with a level suffix appended.
						String str92 = str15 + "级";
						if (StringUtil.isEmpty(str92)) {
							str92 = "微风";
						}
						str91 = str91 + "  " + str92;
						windPowerView.setText(str92);
					}
									
				}
			// Unlike dateView, which shows only the month text, this line prefixes the current
			// year.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年");
			java.util.Date curDate = new java.util.Date();
			String str = formatter.format(curDate);
			cityNameView.setText(str+StringUtil.replaceZero(Config.getInstance().getItem("MOMTHINFO")));
		}
	}

}
