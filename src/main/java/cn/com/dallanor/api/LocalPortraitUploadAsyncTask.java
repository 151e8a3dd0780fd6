/*
 * Sends the stored uid and an image tag to the portrait endpoint on a media host chosen by
 * CommonUtil.randomInt(), on a worker thread. The raw reply, or "error" if anything throws, is
 * delivered to onPostExecute on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import java.util.HashMap;
import java.util.Map;

public abstract class LocalPortraitUploadAsyncTask {
	String returnStr;
	Context context;
	Handler handler;
	Runnable runnable;

	public LocalPortraitUploadAsyncTask(Context context) {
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

	public void execute(final String imageTag) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Unlike the JSON-body tasks, the fields go as a key-value map through the map
					// overload of post.
					Map<String, String> requestMap = new HashMap<String, String>();
					requestMap.put("uid", LoginUtil.getUID(context));
					requestMap.put("imageTag", imageTag);

					String url = String.format("http://media0%s.forecast-hub.example/portrait/local", CommonUtil.randomInt());
					NetworkUtility networkUtility = new NetworkUtility();
					returnStr = networkUtility.post(url, requestMap, null, true, false);
				} catch (Exception e) {
					returnStr = "error";
				}

				// Runs after both outcomes, so the callback always fires once.
				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String s);
}
