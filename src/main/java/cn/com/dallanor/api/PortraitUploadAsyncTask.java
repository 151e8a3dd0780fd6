/*
 * Uploads a portrait image as a multipart post on a background thread and reports the server's
 * reply to onPostExecute on the main thread. The form carries the logged-in uid and the image
 * suffix, and the bytes go under the field name image.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import java.util.HashMap;
import java.util.Map;

public abstract class PortraitUploadAsyncTask {
	Context context;
	Handler handler;
	Runnable runnable;
	String returnStr;

	public PortraitUploadAsyncTask(Context context) {
		this.context = context;
		Looper looper = Looper.getMainLooper();
		this.handler = new Handler(looper);
		this.runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	public void execute(final byte[] data, final Constants.ImageSuffix suffix) {
		// Null or empty data returns at once, so no thread starts and onPostExecute is never
		// called for this execute.
		if (data == null || data.length == 0) {
			return;
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", LoginUtil.getUID(context));
					// suffix must be non-null, or the exception is caught and "error" is reported.
					params.put("imageSuffix", suffix.toString());

					Map<String, byte[]> files = new HashMap<String, byte[]>();
					files.put("image", data);

					// The host name is built by placing the value of CommonUtil.randomInt after a
					// literal 0, so each upload may go to a different host.
					String url = String.format("http://myspace0%s.skyservice.example/portrait/upload", CommonUtil.randomInt());

					NetworkUtility network = new NetworkUtility();
					returnStr = network.post(url, params, files, true, false);
				} catch (Exception e) {
					returnStr = "error";
				}

				handler.post(runnable);
			}

		}).start();
	}

	protected abstract void onPostExecute(String result);
}
