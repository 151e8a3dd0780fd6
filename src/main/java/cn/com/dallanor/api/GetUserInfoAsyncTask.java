/*
 * Requests the signed-in user's profile off the main thread and delivers the raw reply string to
 * onPostExecute on the main thread. The body is built from the uid, group id, vip flag and access
 * token that LoginUtil returns for the stored context, so those values must already be saved.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetUserInfoAsyncTask {
	Context context;
	String returnStr;
	Handler handler;
	Runnable runnable;

	public GetUserInfoAsyncTask(Context context) {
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

	public void execute() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject jo = new JSONObject();
					jo.put("uId", LoginUtil.getUID(context));
					jo.put("groupId", LoginUtil.getGroupId(context));
					jo.put("vip", LoginUtil.getVip(context));
					jo.put("accessToken", LoginUtil.getAccessToken(context));

					NetworkUtility networkUtility = new NetworkUtility();
					// The reply is not parsed here; the subclass receives it exactly as post
					// returns it.
					returnStr = networkUtility.post("http://user.forecast-hub.example/mobile/getInfo", jo.toString(), false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}

				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String s);
}
