/*
 * Posts an email verification code together with the stored login values on a new thread. The
 * response is handed to the subclass's onPostExecute on the main thread. returnStr is written by
 * the worker and read by the runnable that the main-looper handler runs afterwards.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VerifyEmailAsyncTask {
	Context context;
	Handler handler;
	String returnStr;
	Runnable runnable;

	public VerifyEmailAsyncTask(Context context) {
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

	public void execute(final String code) {
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject traj = new JSONObject();
					traj.put("uId", LoginUtil.getUID(context));
					traj.put("groupId", LoginUtil.getGroupId(context));
					traj.put("vip", LoginUtil.getVip(context));
					traj.put("accessToken", LoginUtil.getAccessToken(context));
					traj.put("code", code);
					returnStr = new NetworkUtility().post(
							"http://u.sample-host.example/mobile/verifyEmail",
							traj.toString(), false, true, true, false);
				} catch (JSONException e) {
					// Only a failure while building the JSON request is mapped to "error" here.
					returnStr = "error";
				}
				// Switches to the main thread so onPostExecute can touch UI state.
				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String returnStr);
}
