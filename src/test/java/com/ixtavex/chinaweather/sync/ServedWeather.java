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
		save(context, areaId, handler, null);
	}

	/**
	 * As above, the served forecast moved from its day (2013-05-20) to the given one (yyyyMMdd), for
	 * screens that read the rows of the device's today.
	 */
	public static void save(Context context, String areaId, Handler handler, String day) {
		String reply = new NetworkUtility().get("http://data.dallanor.com.cn/cwapidata/zh_cn/" + areaId + ".html",
				true, true);
		if (day != null) {
			reply = reply.replace("20130520", day);
		}
		WeatherSyncer syncer = new WeatherSyncer(context);
		syncer.areaId = areaId;
		new AreaUpdateTask(syncer, context, handler, areaId).onPostExecute(Weather.parseWeather(reply));
	}
}
