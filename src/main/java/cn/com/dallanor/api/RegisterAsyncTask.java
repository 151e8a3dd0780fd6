/*
 * Sends a registration request on a background thread and hands the server's reply to
 * onPostExecute on the main thread. The user name, password, cellphone and email are packed into
 * one JSON object and posted as its string form.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RegisterAsyncTask {
	Handler handler;
	Runnable runnable;
	String returnStr;

	public RegisterAsyncTask(Context context) {
		Looper looper = Looper.getMainLooper();
		this.handler = new Handler(looper);
		this.runnable = new Runnable() {
			@Override
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}

	public void execute(final String userName, final String password, final String cellphone, final String email) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject params = new JSONObject();
					// A null value makes JSONObject.put drop that key, so the request simply
					// leaves the field out.
					params.put("userName", userName);
					params.put("password", password);
					params.put("cellphone", cellphone);
					params.put("email", email);
					String paramStr = params.toString();

					NetworkUtility network = new NetworkUtility();
					returnStr = network.post("https://u.skyservice.example/mobile/register", paramStr, false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}

				handler.post(runnable);
			}

		}).start();
	}

	protected abstract void onPostExecute(String result);
}
