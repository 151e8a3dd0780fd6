/*
 * Fills the detailed weather card for the application's current area from locally stored live
 * data. The area id held by the Application selects a place name through GeoDAO and a LiveInfo
 * through LiveDAO. When that record carries an area id, the date line, city, weather text, day or
 * night icon, temperature and wind views are set, and the placeholder text is cleared. The card's
 * root layout can be dragged around the screen.
 */
package com.ixtavex.chinaweather.camera.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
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

/**
 * 实景天气混合信息显示
 */
public final class WeatherDetailView extends BaseCardView {
	private Application app;
	private WeatherDAO weatherDao;
	private LiveDAO liveDao;
	private GeoDAO geoDao;
	private String areaId;
	private String areaName;
	
	public WeatherDetailView(Context context, GeoInfo geoInfo) {
		super(context, geoInfo);
	}

	@Override
	protected final void setupView() {
		inflate(getContext(), R.layout.cw_card_weather_detailed_view, this);
		placeholderView = (TextView) findViewById(R.id.placeholder);
		detailTemperatureView = (TextView) findViewById(R.id.mark_card_temperature);
		cityNameView = (TextView) findViewById(R.id.cityname);
		dateView = (TextView) findViewById(R.id.date);
		weatherView = (TextView) findViewById(R.id.weather);
		extraView = (TextView) findViewById(R.id.extra);
		windDirectionView = (TextView) findViewById(R.id.winddirection);
		windPowerView = (TextView) findViewById(R.id.windpower);
		rootLayout = (RelativeLayout) findViewById(R.id.weathersummary);
		// The listener is set on rootLayout, so rootLayout is both the view it moves and the one
		// whose parent is kept from intercepting.
		rootLayout.setOnTouchListener(new DragTouchListener(context, rootLayout));
		iconView = (ImageView) findViewById(R.id.weathericon);
		app = (Application) getContext().getApplicationContext();
		liveDao = app.getLiveDAO();
		weatherDao = app.getWeatherDAO();
		geoDao = app.getGeoDAO();
		areaId = app.getLocationName();
		ArrayList<GeoInfo> geoList = geoDao.query("area_id", areaId);
		// Only the first matching geo record supplies the name; with no match, areaName stays
		// null.
		if (!StringUtil.isEmpty(geoList)) {
			areaName = geoList.get(0).getName_cn();
		}
		LiveInfo liveInfo = liveDao.loadInfo(areaId);
		weatherDao.getInfoList(areaId);
		// No view is filled when the live record carries no area id.
		if (liveInfo.getArea_id() != null) {
			String dateStr = Config.getInstance().getItem(
					"MOMTHINFO");
			StringBuilder builder = new StringBuilder(
					String.valueOf(StringUtil.replaceZero(dateStr)));
			builder.append("  ")
					.append(Config.getInstance().getItem("DAYINFO"));
			dateView.setText(builder.toString());
			cityNameView.setText(areaName);

			if (liveInfo != null) {
				String temperature = StringUtil.getStrValueByIndex(
						liveInfo.getTemperature(), 24);
				String windPower = StringUtil.getStrValueByIndex(
						liveInfo.getWindPower(), 24);
				String windDirection = StringUtil.getStrValueByIndex(
						liveInfo.getWindDirection(), 24);
				String weather = StringUtil.getStrValueByIndex(
						liveInfo.getPhenomenon(), 24);

				// 预报时间在当天18点及之后显示夜间图标
				boolean isNight;
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
				try {
					// The forecast time is read as yyyyMMddHH. Its first eight characters give the
					// day, and the time is compared with hour 18 of that day, so hour 17 shows the
					// day icon and hour 18 or later shows the night icon. A null value, or one
					// shorter than eight characters, throws here and falls back to the day icon.
					String forcastTime = liveInfo.getForcastTime();
					String day = forcastTime.substring(0, 8);
					Date forcastDate = format.parse(forcastTime.length() >= 10 ? forcastTime
							.substring(0, 10) : forcastTime);
					Date eveningDate = format.parse(day + "18");
					isNight = forcastDate.after(eveningDate)
							|| forcastDate.equals(eveningDate);
				} catch (Exception e) {
					e.printStackTrace();
					isNight = false;
				}
				iconView.setImageResource(isNight ? ResParseUtil
						.getNightWeatherIcon(weather) : ResParseUtil
						.getDayWeatherIcon(weather));
				String strWeather = cn.com.dallanor.api.WeatherParseUtil
						.parseWeather(weather,
								cn.com.dallanor.constants.Constants.Language.ZH_CN);
				// A missing or empty parse result falls back to a fixed weather text.
				if (strWeather == null || strWeather.equals("")) {
					strWeather = "晴";
				}
				weatherView.setText(strWeather);
				// A reading of 25 shows as 25°, while a null or empty reading shows a question
				// mark.
				if (temperature != null) {
					if (temperature.length() > 0)
						detailTemperatureView.setText(temperature + "°");
					else
						detailTemperatureView.setText(" ? ");
				} else {
					detailTemperatureView.setText(" ? ");
				}
				String strWindDirection = null;

				if (windDirection != null) {
					// The direction view changes only when a direction reading exists; an empty
					// parse result is replaced by a fixed fallback text.
					strWindDirection = WeatherParseUtil.parseWindDirection(
							windDirection,
							cn.com.dallanor.constants.Constants.Language.ZH_CN);
					if (StringUtil.isEmpty(strWindDirection))
						strWindDirection = "无持续风向";
					windDirectionView.setText(strWindDirection);
				}
				if (windPower != null) {
					// A power reading of 3 is shown as 3 followed by the grade suffix.
					String strWindPower = windPower
							+ "级";
					if (StringUtil.isEmpty(strWindPower)) {
						strWindPower = "微风";
					}
					new StringBuilder(String.valueOf(strWindDirection)).append("  ")
							.append(strWindPower).toString();
					windPowerView.setText(strWindPower);
				}
			}
			// The placeholder is cleared only once live data has been shown.
			placeholderView.setText("");
		}
	}
}
