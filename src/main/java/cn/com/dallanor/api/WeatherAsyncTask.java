/*
 * Fetches and parses one city's weather on a background thread and delivers the result to
 * onPostExecute on the main thread. Each execute call starts its own thread, which stores the
 * parsed Weather in the shared weather field and then posts runnable, which reads that field when
 * it runs.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.NetworkUtility;

/**
 * 天气异步类 <br>
 * 1:.实例化 {@link #WeatherAsyncTask(Context)}<br>
 * 2:.调用 {@link #execute},传递 CITY_ID, {@link Constants.Language}并调用<br>
 * 3:.在 {@link #onPostExecute}中处理返回的数据<br>
 */
public abstract class WeatherAsyncTask {

	Context context;
	Weather weather;
	Handler handler;
	Runnable runnable;

	public WeatherAsyncTask(Context context) {
		this.context = context;
		// Binding to the main looper makes onPostExecute run on the UI thread, whichever thread
		// posts.
		handler = new Handler(Looper.getMainLooper());
		runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(weather);
			}

		};
	}

	public void execute(final String cityId, final Constants.Language language) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean flag = false;
				// When authorization has expired no request is made, but the callback is still
				// posted with the current value of weather.
				if (!AuthorizeUtil.isExpires(context)) {
					try {
						StringBuffer buffer = new StringBuffer();
						buffer.append("http://data.dallanor.com.cn/cwapidata/").append(language.toString().toLowerCase()).append("/")
								.append(cityId).append(".html").append("?uk=")
								.append(AuthorizeUtil.getBaseUpload(context));
						NetworkUtility network = new NetworkUtility();
						String rawResponse = network.get(buffer.toString(), true, true);
						// A response equal to "error" is not parsed.
						if (!"error".equals(rawResponse)) {
							weather = Weather.parseWeather(rawResponse);
							flag = true;
						}
					} catch (Exception e) {
						weather = null;
					}
				}
				// The callback is queued before the city is recorded as viewed. Any failure while
				// recording is swallowed, so it never changes what onPostExecute receives.
				handler.post(runnable);
				if (flag) {
					try {
						UserData.getInstance(context).addViewedCityId(cityId);
					} catch (Exception e) {
					}

				}
			}
		}).start();
	}

	/**
	 * 异步执行完成 在此方法中返回结果
	 * 
	 * @param result
	 *            Weather 为null则失败
	 */
	protected abstract void onPostExecute(Weather result);

}
