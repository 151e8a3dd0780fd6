/*
 * Downloads a city's climate page with a GET on a worker thread and posts the result string to
 * onPostExecute on the main thread.
 */
package cn.com.dallanor.api;

import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.NetworkUtility;

public abstract class HistoryWeatherAsyncTask {

	Handler handler;
	Runnable runnable;
	String returnStr;

	public HistoryWeatherAsyncTask() {
		Looper looper = Looper.getMainLooper();
		handler = new Handler(looper);
		runnable = new Runnable() {

			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	public void execute(final String cityId, final Constants.Language language) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The path is the language name in lower case, then the city id plus ".html";
					// a language whose toString is "ZH" and city id "101" give
					// ".../cityclimate/zh/101.html".
					StringBuffer url = new StringBuffer().append("http://data.forecast-hub.example/cityclimate/").append(language.toString().toLowerCase())
							.append("/").append(cityId).append(".html");
					NetworkUtility networkUtility = new NetworkUtility();
					returnStr = networkUtility.get(url.toString(), true, true);
				} catch (Exception e) {
					// Any exception, including a null language, becomes "error", so onPostExecute
					// still runs.
					returnStr = "error";
				}

				handler.post(runnable);
			}
		}).start();;
	}

	protected abstract void onPostExecute(final String s);
}
