/*
 * Asks the server for a user id on a new background thread and stores the answer through
 * UserIdUtil. There is no callback, so callers see the result only by reading the stored id later.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UserIdAsyncTask {
	Context context;

	public UserIdAsyncTask(Context context) {
		super();
		this.context = context;
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject traj = new JSONObject();
					traj.put("method", "uuid");
					traj.put("appKey", AuthorizeUtil.getAppKey(context));
					String postStringMQ = new NetworkUtility().post(
							"http://app.sample-host.example/smartWeather",
							traj.toString(), false, true, true, false);
					// A response equal to "error" is not stored; any other response, even an empty
					// one, is saved as the id.
					if (!"error".equals(postStringMQ)) {
						UserIdUtil.saveUserIdAll(context, postStringMQ);
					}
				} catch (JSONException ex) {
				}
			}
		}).start();
	}
}
