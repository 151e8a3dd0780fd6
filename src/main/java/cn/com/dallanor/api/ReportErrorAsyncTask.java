/*
 * Reports an app error to the server on a background thread and hands the reply to onPostExecute
 * on the main thread. The caller supplies the version, device and trace details, and userId and
 * appKey are added from the stored context before the JSON is posted.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportErrorAsyncTask {
	Context context;
	Handler handler;
	Runnable runnable;
	String returnStr;

	public ReportErrorAsyncTask(Context context) {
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

	/**
	 * Every string is sent exactly as passed, and a null argument makes JSONObject.put leave that
	 * key out of the report.
	 */
	public void execute(final String osVersion, final String softVersion, final String metadataVersion, final String provinceVersion,
			final String stageVersion, final String deviceInfo, final String traceInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject error = new JSONObject();
					error.put("userId", UserIdUtil.getUserId(context));
					error.put("osVersion", osVersion);
					error.put("softVersion", softVersion);
					error.put("metadataVersion", metadataVersion);
					error.put("provinceVersion", provinceVersion);
					error.put("stageVersion", stageVersion);
					error.put("deviceInfo", deviceInfo);
					error.put("traceInfo", traceInfo);
					error.put("appKey", AuthorizeUtil.getAppKey(context));
					String errorStr = error.toString();

					NetworkUtility network = new NetworkUtility();
					returnStr = network.post("http://app.skyservice.example/app/log", errorStr, false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}

				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String result);
}
