/*
 * Sends user feedback with device and account details to the feedback endpoint on a background
 * thread, then delivers the reply to onPostExecute on the main thread. The payload wraps the app
 * key and a data object and is serialized once. The reply is stored in returnStr before runnable
 * is posted to the main-looper handler.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.DeviceUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.StatisticUtil;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeedBackAsyncTask {
	Handler handler;
	Runnable runnable;
	Context context;
	String returnStr;
	
	public FeedBackAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
    	runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute(final String content, final String email, final String tel) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					object.put("appKey", AuthorizeUtil.getAppKey(context));
					
					JSONObject dataObject = new JSONObject();
					dataObject.put("userId", UserIdUtil.getUserId(context));
					dataObject.put("uId", LoginUtil.getUID(context));
					dataObject.put("osVersion", StatisticUtil.getOsVersion());
					dataObject.put("softVersion", DeviceUtil.getSoftVersion(context, true));
					dataObject.put("deviceInfo", DeviceUtil.getDeviceType());
					dataObject.put("content", content);
					dataObject.put("email", email);
					dataObject.put("tel", tel);
					
					object.put("data", dataObject);
					
					// Every double quote becomes a single quote, escaped ones inside values
					// included: {"content":"a\"b"} is sent as {'content':'a\'b'}.
					String paramsStr = object.toString().replace("\"", "'");
					
					returnStr = new NetworkUtility().post("http://app.forecast-svc.example/second/feedback/upload", paramsStr, false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}
				handler.post(runnable);
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
