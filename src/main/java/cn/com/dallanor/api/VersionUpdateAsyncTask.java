/*
 * Sends an "upgrade" request describing the device and installed version on a new thread. The
 * server's answer, or "error", is delivered to the subclass's onPostExecute on the main thread.
 * The handler is bound to the main looper, so the task can be created from any thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.DeviceUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VersionUpdateAsyncTask {
	Context context;
	Handler handler;
	String returnStr;
	Runnable runnable;

	public VersionUpdateAsyncTask(Context context) {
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

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject traj = new JSONObject();
					traj.put("method", "upgrade");
					// Device and version details sit in a nested "param" object, while "method"
					// and "appKey" stay at the top level, the same shape UserIdAsyncTask sends to
					// this endpoint.
					JSONObject param = new JSONObject();
					param.put("mobileVersion", DeviceUtil.getMobileVersion());
					param.put("userId", UserIdUtil.getUserId(context));
					param.put("softwareVersion",
							DeviceUtil.getSoftVersion(context, true));
					param.put("deviceType", DeviceUtil.getDeviceType());
					param.put("versionType", DeviceUtil.getVersionType(context));
					traj.put("param", param);
					traj.put("appKey", AuthorizeUtil.getAppKey(context));
					returnStr = new NetworkUtility().post(
							"http://app.sample-host.example/smartWeather",
							traj.toString(), false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}
				// Posted after both success and a JSON failure, so the callback runs once per
				// execute.
				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String returnStr);
}
