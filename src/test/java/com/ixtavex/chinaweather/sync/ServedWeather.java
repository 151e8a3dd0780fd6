package com.ixtavex.chinaweather.sync;

import android.content.Context;
import android.os.Handler;

import cn.com.dallanor.api.Weather;
import cn.com.dallanor.util.NetworkUtility;

/**
 * Puts what the replacement server serves for a city into weather.db through the app's own
 * WeatherSyncer. The live fetch stays behind the licence check (which the server refuses), so the
 * reply is fetched here and handed to the syncer's task as the fetch would.
 */
public final class ServedWeather {

	private ServedWeather() {
	}

	public static void save(Context context, String areaId) {
		save(context, areaId, null);
	}

	/** As above; the task then reports to handler (what 1) as after a fetch. */
	public static void save(Context context, String areaId, Handler handler) {
		String reply = new NetworkUtility().get("http://data.dallanor.com.cn/cwapidata/zh_cn/" + areaId + ".html",
				true, true);
		WeatherSyncer syncer = new WeatherSyncer(context);
		syncer.areaId = areaId;
		new AreaUpdateTask(syncer, context, handler, areaId).onPostExecute(Weather.parseWeather(reply));
	}
}
