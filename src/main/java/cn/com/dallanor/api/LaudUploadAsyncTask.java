/*
 * Records a laud for one image by posting the stored uid and the image name as JSON on a worker
 * thread. The raw reply, or "error" on any exception, reaches onPostExecute on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONObject;

public abstract class LaudUploadAsyncTask {

	String returnStr;
	Context context;
	Handler handler;
	Runnable runnable;

	public LaudUploadAsyncTask(Context context) {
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

	public void execute(final String imageName) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// randomInt is put into the host name on each call, so successive uploads may
					// go to different media hosts.
					String url = String.format("http://media0%s.forecast-hub.example/laud/upload", CommonUtil.randomInt());
					JSONObject jo = new JSONObject();
					jo.put("uid", LoginUtil.getUID(context));
					jo.put("imageName", imageName);

					NetworkUtility networkUtility = new NetworkUtility();
					returnStr = networkUtility.post(url, jo.toString(), false, true, true, false);
				} catch (Exception e) {
					returnStr = "error";
				}

				// Posted on success and failure alike, so callers always get exactly one callback
				// per execute.
				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String s);

}
