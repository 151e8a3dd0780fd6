/*
 * Asks the server which of the given image names the current user has lauded. execute sends the
 * names with the stored uid as JSON on a worker thread, and the reply, or "error" on any
 * exception, reaches onPostExecute on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class InspectLaudedAsyncTask {
	String returnStr;
	Context context;
	Handler handler;
	Runnable runnable;

	public InspectLaudedAsyncTask(Context context) {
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

	public void execute(final JSONArray imageNames) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// When imageNames is empty no request is made, yet the handler still posts, so
				// onPostExecute runs with whatever returnStr already holds (null on a fresh task).
				if (!CommonUtil.isEmpty(imageNames)) {
					try {
						JSONObject jo = new JSONObject();
						// The JSONArray is nested as an array in the body, not as a string.
						jo.put("imageNames", imageNames);
						jo.put("uid", LoginUtil.getUID(context));

						String url = String.format("http://media01.forecast-hub.example/laud/inspectLauded", CommonUtil.randomInt());
						NetworkUtility networkUtility = new NetworkUtility();
						returnStr = networkUtility.post(url, jo.toString(), false, true, true, false);
					} catch (Exception e) {
						returnStr = "error";
					}
				}

				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String s);
}
