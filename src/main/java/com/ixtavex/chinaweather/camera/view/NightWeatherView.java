/*
 * Builds a weather card for the current location with the same lookup flow as DayWeatherView but a
 * different layout. setupView resolves the city name by area id, loads the LiveInfo, and fills the
 * card's date, city, icon, weather, temperature and wind views. The card layout gets a
 * DragTouchListener built from the inherited owner field. When the live record or its area id is
 * null the text views keep their layout values, and nothing is logged.
 */
package com.ixtavex.chinaweather.camera.view;

import com.ixtavex.chinaweather.R;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class NightWeatherView extends BaseCardView{

	private LiveDAO liveDao;
	private Application application;
	private WeatherDAO weatherDao;
	private GeoDAO geoDao;
	private String cityId;
	private String cityName;
	
	public NightWeatherView(Context context, GeoInfo data) {
		super(context, data);
	}

	@Override
	protected final void setupView() {
		inflate(getContext(), R.layout.mark_temp2, this);
		cardTemperatureView = (TextView) findViewById(R.id.mark_card_temperature);
		cityView = (TextView) findViewById(R.id.mark_city);
		dateView = (TextView) findViewById(R.id.mark_date);
		weatherView = (TextView) findViewById(R.id.mark_weather);
		windDirectionView = (TextView) findViewById(R.id.mark_wind_direction);
		windPowerView = (TextView) findViewById(R.id.mark_wind_power);
		cardLayout = (RelativeLayout) findViewById(R.id.mark_card_layout);
		// The touch listener goes on the card layout only, not the whole view.
		cardLayout.setOnTouchListener(new DragTouchListener(owner, cardLayout));
		weatherIconView = (ImageView) findViewById(R.id.mark_weather_icon);
		application = (Application) getContext().getApplicationContext();
		liveDao = application.getLiveDAO();
		weatherDao = application.getWeatherDAO();
		geoDao = application.getGeoDAO();
		cityId = application.getLocationName();
		// cityId may be null here; the query runs with it unchecked.
		ArrayList<GeoInfo> list = geoDao.query("area_id", cityId);
		if(!StringUtil.isEmpty(list)) {
			cityName = list.get(0).getName_cn();
		}
		LiveInfo dataItem = liveDao.loadInfo(cityId);
		weatherDao.getInfoList(cityId);
		if (dataItem != null && dataItem.getArea_id() != null) {
			// The date line joins the month text and the day text with two spaces.
			dateView.setText(StringUtil.replaceZero(Config.getInstance().getItem("MOMTHINFO"))+"  "+Config.getInstance().getItem("DAYINFO"));
			cityView.setText(cityName);
			if(dataItem != null) {
					String str10 = StringUtil.getStrValueByIndex(dataItem.getTemperature(),24);
					String str15 = StringUtil.getStrValueByIndex(dataItem.getWindPower(),24);
					String str16 = StringUtil.getStrValueByIndex(dataItem.getWindDirection(),24);
					String str17 = StringUtil.getStrValueByIndex(dataItem.getPhenomenon(),24);
					ImageView imgTemperature = weatherIconView;
					int isUseNight = 0;
					// Same rule as the day card: an hour of 18 or later on the forecast's own day
					// picks the night icon, and any parse failure keeps the day icon.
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
					// The card temperature gets a degree sign appended, or " ? " when null or
					// empty.
					if (str10 != null) {
						if (str10.length() > 0)
							cardTemperatureView.setText(str10 + "°");
						else
							cardTemperatureView.setText(" ? ");
					} else {
						cardTemperatureView.setText(" ? ");
					}
					String str91 = null;
					// The direction view changes only when a direction value exists; an empty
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
		}
	}
}
