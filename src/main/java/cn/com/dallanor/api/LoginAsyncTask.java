/*
 * Logs in with a user name and password on a worker thread. If the reply's result.status equals
 * "success", ignoring case, it stores the access token, profile fields, group ids, vip flag and
 * expiry through LoginUtil.saveVerification, tagged with a fixed Constants.UserType value. It then
 * hands back only the result object as text, and onPostExecute runs on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LoginAsyncTask {

	String returnStr;
	Context context;
	Handler handler;
	Runnable runnable;

	public LoginAsyncTask(Context context) {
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

	public void execute(final String userName, final String password) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject jo = new JSONObject();
					jo.put("userName", userName);
					jo.put("password", password);

					NetworkUtility networkUtility = new NetworkUtility();
					returnStr = networkUtility.post("http://user.forecast-hub.example/mobile/login", jo.toString(), false, true, true, false);

					// An "error" reply skips parsing and goes straight to the callback.
					if ("error".equals(returnStr)) {
						returnStr = "error";
					} else {
						JSONObject responseJsonObject = new JSONObject(returnStr);
						JSONObject resultJsonObject = responseJsonObject.optJSONObject("result");
						String status = resultJsonObject.optString("status");
						if ("success".equalsIgnoreCase(status)) {
							// The access token comes from the top level of the reply, while data
							// and expireTime come from inside result, e.g.
							// {"accessToken":"t","result":{"status":"SUCCESS","expireTime":"x","data":{...}}}.
							String accessToken = responseJsonObject.optString("accessToken");

							JSONObject dataJsonObject = resultJsonObject.optJSONObject("data");
							String nickName = dataJsonObject.optString("nickName");
							String uId = dataJsonObject.optString("uId");
							String name = dataJsonObject.optString("userName");
							String province = dataJsonObject.optString("province");
							// groupId is kept as a JSONArray and passed to saveVerification as is.
							JSONArray jsonArray = dataJsonObject.optJSONArray("groupId");
							String vip = dataJsonObject.optString("vip");
							String expireTime = resultJsonObject.optString("expireTime");
							LoginUtil.saveVerification(context, accessToken, name, nickName, uId, jsonArray, province, vip, expireTime, Constants.UserType.ChinaWeather.toString());
						}

						// Callers get only the result object, so the access token is not in the
						// string given to onPostExecute; when the status is not success, nothing
						// is saved but the result is still returned.
						returnStr = resultJsonObject.toString();
					}
				} catch (Exception e) {
					// Any parse failure, including a missing result or data object, ends as
					// "error".
					returnStr = "error";
				}

				handler.post(runnable);
			}
		}).start();
	}

	protected abstract void onPostExecute(String s);
}
