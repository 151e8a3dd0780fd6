/*
 * Fetches weather for several cities with one request on a background thread and hands a list of
 * parsed Weather objects to onPostExecute on the main thread. The worker writes the shared
 * weathers field before posting runnable, which reads that field when it runs.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.NetworkUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气异步类 <br>
 * 1:.实例化 {@link #WeathersAsyncTask(Context)}<br>
 * 2:.调用 {@link #execute},传递 List<String> cityIds, {@link Constants.Language}并调用<br>
 * 3:.在 {@link #onPostExecute}中处理返回的数据<br>
 */

public abstract class WeathersAsyncTask {

	Context context;
	List weathers;
	Handler handler;
	Runnable runnable;

	public WeathersAsyncTask(Context context) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
		runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(weathers);
			}

		};
	}

	public void execute(final List cityIds, final Constants.Language language) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean flag = false;
				if (!AuthorizeUtil.isExpires(context)) {
					try {
						StringBuffer buffer = new StringBuffer();
						buffer.append("http://data.dallanor.com.cn/cwapidata/");
						// All cities go into one request, as one language/id.html path per city
						// joined by commas, so an empty list adds no paths.
						buffer.append("??");
						String lang = language.toString().toLowerCase();
						int length = cityIds.size();
						for (int i = 0; i < length; i++) {
							buffer.append(lang);
							buffer.append("/");
							buffer.append((String) cityIds.get(i));
							buffer.append(".html");
							if (i < length - 1) {
								buffer.append(",");
							}
						}
						buffer.append("?uk=").append(AuthorizeUtil.getBaseUpload(context));
						NetworkUtility network = new NetworkUtility();
						// Each string in the returned list is parsed separately and in order. A
						// string that fails to parse adds null, so the result keeps one entry per
						// response string.
						List rawResponse = network.get(buffer.toString(), true);
						if (rawResponse != null) {
							weathers = new ArrayList();
							for (final String raw : (List<String>) rawResponse) {
								weathers.add(Weather.parseWeather(raw));
							}
							flag = true;
						}
					} catch (Exception e) {
						weathers = null;
					}
				}
				// The callback is always posted. Cities are recorded as viewed only after a
				// non-null response, and any error while recording is swallowed.
				handler.post(runnable);
				if (flag) {
					try {
						UserData userData = UserData.getInstance(context);
						for (final String cityId : (List<String>) cityIds) {
							userData.addViewedCityId(cityId);
						}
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
	 *            List<Weather> 天气列表 为null则失败
	 */
	protected abstract void onPostExecute(List result);

}
