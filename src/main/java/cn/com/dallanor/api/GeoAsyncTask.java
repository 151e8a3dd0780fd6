/*
 * Reverse-geocodes a longitude and latitude through the smartWeather endpoint with method geo and
 * hands the raw reply to onPostExecute on the main thread. It then saves a location for the
 * returned area in UserData on the worker thread. The callback is posted before the location is
 * stored.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.StatisticUtil;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeoAsyncTask {
	Handler handler;
	Runnable runnable;
	Context context;
	String returnStr;
	
	public GeoAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
    	runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute(final String longitude, final String latitude) {
		if(CommonUtil.isEmpty(UserIdUtil.getUserId(context))) {
			new UserIdAsyncTask(context).execute();
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					object.put("method", "geo");
					
					JSONObject xyObject = new JSONObject();
					// The xy value is longitude then latitude joined by a comma, so 116.4 and 39.9
					// give "116.4,39.9"; a null coordinate appears as the text null.
					xyObject.put("xy", new StringBuilder(String.valueOf(longitude)).append(",").append(latitude).toString());
					
					JSONObject paramObject = new JSONObject();
					paramObject.put("gps", xyObject);
					
					object.put("param", paramObject);
					
					returnStr = new NetworkUtility().post("http://app.forecast-svc.example/smartWeather", object.toString(), false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}
				handler.post(runnable);
				
				if(!"error".equals(returnStr)) {
					try {
						// the area id is the part after the first '+' of the response
						String[] result = returnStr.split("\\+");
						// For a reply "a+b+c" the split gives [a, b, c] and areaId is b; a reply
						// with no '+' throws here, and the empty catch skips saving.
						String areaId = result[1];
						
						JSONObject location = StatisticUtil.getLocation(longitude, latitude, areaId);
						UserData.getInstance(context).setLocation(location);
					} catch(Exception e) {
					}
				}
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
