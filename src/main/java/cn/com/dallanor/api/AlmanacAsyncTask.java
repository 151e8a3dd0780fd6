package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.NetworkUtility;

/**
 * 黄历: 取某一天的数据. 1: 继承并实现 {@link #onPostExecute}; 2: 调用 {@link #execute}(年, 月, 日).
 * The reply is JSON text; "error" if it could not be fetched.
 */
public abstract class AlmanacAsyncTask {
	Context context;
	Handler handler;
	String returnStr;
	Runnable runnable;

	public AlmanacAsyncTask(Context context) {
		super();
		this.context = context;
		Looper looper = Looper.getMainLooper();
		handler = new Handler(looper);
		runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	/**
	 * @param date year, month, day
	 */
	public void execute(final String... date) {
		new Thread(new Runnable() {
			public void run() {
				String url = String.format("http://data.forecast-hub.example/almanac/%s/%s/%s.html",
						date[0], date[1], date[2]);
				returnStr = new NetworkUtility().get(url, true, true);
				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String returnStr);
}
