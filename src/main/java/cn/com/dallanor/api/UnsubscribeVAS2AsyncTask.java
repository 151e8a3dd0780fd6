/*
 * Removes subscriptions for the given service ids. A worker thread posts a JSON body with the
 * stored login fields and the ids, stores the reply in returnStr, and a main-looper Handler then
 * runs onPostExecute with it. The body has the same shape as the one the add task sends; only the
 * endpoint differs.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UnsubscribeVAS2AsyncTask {
	
	Context context;
	String returnStr;
	Handler handler;
	Runnable runnable;
	
	public UnsubscribeVAS2AsyncTask(Context context) {
		this.context = context; 
		Looper looper = Looper.getMainLooper();
		handler = new Handler(looper);
		runnable = new Runnable() {
			public void run() {
				onPostExecute(returnStr);
			}
		};
	}
	
	public void execute(final JSONArray array) {
		// With a null or empty array no thread starts and onPostExecute never runs, so callers
		// cannot rely on getting a callback.
		if(array != null && array.length() != 0) {
			new Thread(new Runnable() {
				public void run() {
					try{
						JSONObject json = new JSONObject();
						json.put("uId", LoginUtil.getUID(context));
						json.put("groupId", LoginUtil.getGroupId(context));
						json.put("vip", LoginUtil.getVip(context));
						json.put("serviceIds", array);
						json.put("accessToken", LoginUtil.getAccessToken(context));
						NetworkUtility networkUtility = new NetworkUtility();
						returnStr = networkUtility.post(
								"http://u.forecast-svc.example/mobile/deleteSubscribe", json.toString(), 
								false, true, true, false);
					} catch (JSONException e) {
						// Only errors while assembling the JSON become "error"; exceptions thrown
						// by the post are not caught here.
						returnStr = "error";
					}
					handler.post(runnable);
				}
			}).start();
		}
	}
	
	protected abstract void onPostExecute(String returnStr);
}
