/*
 * Sends the user's identity, login state, position and booked cities to the value-added service
 * endpoint on a new thread. It then hands the response to the subclass's onPostExecute on the main
 * thread. The constructor binds the handler to the main looper, so the task may be created on any
 * thread. The worker writes returnStr and the shared runnable reads it after handler.post.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.DeviceUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VAS2AsyncTask {
	Context context;
	Handler handler;
	String returnStr;
	Runnable runnable;

	public VAS2AsyncTask(Context context) {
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

	public void execute(final String provinceId, final String longitude,
			final String latitude, final String cityId,
			final JSONArray bookedCityId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject traj = new JSONObject();
					traj.put("userId", UserIdUtil.getUserId(context));
					traj.put("uId", LoginUtil.getUID(context));
					// Joined as "longitude,latitude", for example "116.4" and "39.9" give
					// "116.4,39.9"; a null longitude becomes "null".
					traj.put("location", new StringBuilder(String
							.valueOf(longitude)).append(",").append(latitude)
							.toString());
					traj.put("cityId", cityId);
					traj.put("bookedCityId", bookedCityId);
					traj.put("groupIds", LoginUtil.getGroupId(context));
					traj.put("vip", LoginUtil.getVip(context));
					traj.put("provinceId", provinceId);
					traj.put("appKey", AuthorizeUtil.getAppKey(context));
					traj.put("os", DeviceUtil.getMobileVersion());
					traj.put("accessToken", LoginUtil.getAccessToken(context));
					returnStr = new NetworkUtility().post(
							"http://msg.sample-host.example/value-add/get-service",
							traj.toString(), false, true, true, false);
				} catch (Exception e) {
					// Any exception, including one from the post, is turned into the same "error"
					// string the callback receives.
					returnStr = "error";
				}
				// Reached on success and on failure, so each execute schedules onPostExecute
				// exactly once on the main thread.
				handler.post(runnable);
			}
		}).start();
	}

	/**
	 * Receives the raw response text or "error", always on the main thread.
	 */
	protected abstract void onPostExecute(String returnStr);
}
