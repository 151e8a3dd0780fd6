/*
 * Locates the device by IP on a background thread: it GETs the locate service, hands the raw reply
 * to onPostExecute on the main thread, then saves a location from the reply's cityId in UserData.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.StatisticUtil;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONObject;

public abstract class GeoIPAsyncTask {
	Handler handler;
	Runnable runnable;
	Context context;
	String returnStr;
	
	public GeoIPAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
    	runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute() {
		// A missing user id triggers UserIdAsyncTask before the lookup starts.
		if(CommonUtil.isEmpty(UserIdUtil.getUserId(context))) {
			new UserIdAsyncTask(context).execute();
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				returnStr = new NetworkUtility().get("http://geoip.forecast-svc.example/g/Locate.php", true, false);
				handler.post(runnable);
				
				if(!"error".equals(returnStr)) {
					try {
						JSONObject json = new JSONObject(returnStr);
						String areaId = json.optString("cityId");
						
						// No coordinates are known for an IP lookup, so empty longitude and
						// latitude are passed; a reply that is not JSON is ignored by the empty
						// catch.
						JSONObject location = StatisticUtil.getLocation("", "", areaId);
						UserData.getInstance(context).setLocation(location);
					} catch(Exception e) {
					}
				}
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
