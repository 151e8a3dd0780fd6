/*
 * Fetches one news page, addressed by category and id, on a new thread and passes the raw response
 * to onPostExecute on the main thread. The value from NetworkUtility.get is handed on unchanged,
 * with no parsing or mapping of errors here.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.NetworkUtility;

public abstract class NewsContentAsyncTask {
	Handler handler;
	Runnable runnable;
	String returnStr;

	public NewsContentAsyncTask(Context context) {
		Looper looper = Looper.getMainLooper();
		this.handler = new Handler(looper);
		this.runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	public void execute(final String category, final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuffer url = new StringBuffer();
				// category and id are appended as given, with no encoding, and a null value
				// appends the text null.
				url.append("http://data.skyservice.example/adinews/").append(category).append("/").append(id).append(".html");

				NetworkUtility network = new NetworkUtility();
				returnStr = network.get(url.toString(), true, true);

				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String result);
}
