/*
 * Fetches the hot-city list with a GET on a worker thread and passes the raw reply to
 * onPostExecute on the main thread. The constructor accepts a context but does not keep it.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.NetworkUtility;

public abstract class HotCityAsyncTask {

	Handler handler;
	Runnable runnable;
	String returnStr;

	public HotCityAsyncTask(Context context) {
		Looper looper = Looper.getMainLooper();
		handler = new Handler(looper);
		runnable = new Runnable() {

			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	public void execute() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A new NetworkUtility is made for every call, so concurrent tasks share no
				// network object.
				NetworkUtility networkUtility = new NetworkUtility();
				returnStr = networkUtility.get("http://data.forecast-hub.example/adidata/hotcity.html", true, true);
				handler.post(runnable);
			}
		}).start();
	};

	protected abstract void onPostExecute(final String s);
}
