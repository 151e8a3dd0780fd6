/*
 * Takes the downloaded Weather for one area and stores it. The time info and the daily forecast
 * are parsed first and joined by index. Then the fine forecast, guide indexes, warnings, live data
 * and weather text are each parsed by WeatherSyncer and written through the owner's DAOs, and a
 * notification is refreshed. The handler gets message 0 when nothing arrived and 1 otherwise.
 */
package com.ixtavex.chinaweather.sync;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.dallanor.api.Weather;
import cn.com.dallanor.api.WeatherAsyncTask;

import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.WeatherText;
import com.ixtavex.chinaweather.util.NotificationUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 更新地理位置生活气象数据
 * 
 */
final class AreaUpdateTask extends WeatherAsyncTask {
	final WeatherSyncer owner;
	private final String areaId;
	private final Handler handler;

	AreaUpdateTask(WeatherSyncer owner, Context context, Handler handler,
			String area_id) {
		super(context);
		this.owner = owner;
		this.handler = handler;
		areaId = area_id;
	}

	@Override
	protected final void onPostExecute(Weather weather) {
		if (weather == null) {
			if (handler != null)
				handler.sendEmptyMessage(0);
		} else {
			try {
				List list = WeatherSyncer.parseTimeInfo(owner, weather);// 时间信息
				List listWth = WeatherSyncer.parseDailyForecast(owner,
						weather);
				// Each per-day value from the time info goes onto the forecast at the same index,
				// so the forecast list must be at least as long; otherwise get throws and the
				// catch skips every later store.
				for (int i = 0; i < list.size(); i++) {
					((WeatherInfo) listWth.get(i))
							.setCarno((String) list.get(i));
				}
				
				owner.weatherDAO.changeInfo(listWth);

				List fineforecastlist = WeatherSyncer.parseFineForecast(owner,weather);
				owner.weatherDAO.changeFineInfo(fineforecastlist,areaId);
				
				owner.guideDAO.changeInfo(WeatherSyncer.parseGuideItems(owner, weather, areaId)); // 生活指数

				owner.warningDAO.changeInfo(owner.parseWarnings(weather));

				owner.liveDAO.changeInfo(WeatherSyncer.buildLiveInfo(weather, areaId));
				Log.e("update_data", "数据已经更新了");
				
				// A WeatherText is stored even when the response has no weather text, with its
				// fields left unset.
				WeatherText text = new WeatherText();
				JSONObject weatherText = weather.getWeatherText();
				if (weatherText != null) {
					text.setWeather_text(StringUtil.toString(weatherText.opt("r1")));
					text.setArea_id(areaId);
				}
				owner.weatherTextDAO.changeInfo(text);
				
				new NotificationUtil(owner.application).addNotification(owner.application);

				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Message 1 is sent even when a parse or store step above threw.
			if (handler != null)
				handler.sendEmptyMessage(1);
		}
	}

}
