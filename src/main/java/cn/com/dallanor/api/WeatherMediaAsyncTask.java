/*
 * Fetches one city's media data on a background thread, builds a WeatherMedia from it and passes
 * it to onPostExecute on the main thread. The worker thread writes the weatherMedia field, and
 * runnable, posted to a main-looper Handler, reads that field when it runs.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONObject;

/**
 * 天气视频图片异步任务 <br>
 * 1:调用 {@link #WeatherMediaAsyncTask(Context)}<br>
 * 2:调用 {@link #execute},传递 CITY_ID, {@link Constants.Language}并调用<br>
 * 3:在 {@link #onPostExecute}中处理返回的数据<br>
 */
public abstract class WeatherMediaAsyncTask {

	Context context;
	WeatherMedia weatherMedia;
	Handler handler;
	Runnable runnable;

	public WeatherMediaAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(weatherMedia);
			}
		};
	}

	public void execute(final String cityId, final Constants.Language language) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With expired authorization the request is skipped, and the callback is posted
				// with whatever weatherMedia holds.
				if (!AuthorizeUtil.isExpires(context)) {
					try {

						StringBuffer buffer = new StringBuffer();
						buffer.append("http://data.dallanor.com.cn/adisubdata/").append(language.toString().toLowerCase()).append("/")
								.append(cityId).append(".html").append("?uk=")
								.append(AuthorizeUtil.getBaseUpload(context));

						NetworkUtility network = new NetworkUtility();
						String respond = network.get(buffer.toString(), true, true);
						if (!"error".equals(respond)) {
							JSONObject obj = new JSONObject(respond);
							weatherMedia = new WeatherMedia();
							// Unlike Weather.parseWeather, these calls use getJSONObject, so a
							// missing or non-object c, r, s or v section throws. The catch then
							// sets weatherMedia to null rather than leaving a partly filled
							// object.
							weatherMedia.setCityInfo(obj.getJSONObject("c"));
							weatherMedia.setRadarInfo(obj.getJSONObject("r"));
							weatherMedia.setSatelliteImageryInfo(obj.getJSONObject("s"));
							weatherMedia.setVideoInfo(obj.getJSONObject("v"));
						}
					} catch (Exception e) {
						weatherMedia = null;
					}
				}
				// Posted on every path, so onPostExecute runs once per execute call.
				handler.post(runnable);
			}
		}).start();
	}

	/**
	 * 异步执行完成 在此方法中返回结果
	 * 
	 * @param result
	 *            资讯视频图片，{@link WeatherMedia }如果为null则失败
	 */
	protected abstract void onPostExecute(WeatherMedia result);

}
