/*
 * Resolves an area for a GPS position by posting coordinates, booked cities and account data to
 * the area service. It hands the raw reply to onPostExecute on the main thread and then, still on
 * the worker thread, stores a location built from the returned areaId in UserData. The callback is
 * posted before the location is saved, so onPostExecute may run before or while UserData is
 * updated.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.MetaDataUtil;
import cn.com.dallanor.util.NetworkUtility;
import cn.com.dallanor.util.StatisticUtil;
import cn.com.dallanor.util.UserIdUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeoAreaAsyncTask {
	Handler handler;
	Runnable runnable;
	Context context;
	String returnStr;
	
	public GeoAreaAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
    	runnable = new Runnable() {
	    	@Override
			public void run() {
	    		onPostExecute(returnStr);
			}
	    };
	}
	
	public void execute(final String longitude, final String latitude, final JSONArray bookedCityId, final String pushAdd) {
		// When no user id is stored yet, UserIdAsyncTask is started first; the request below reads
		// the user id again at send time.
		if(CommonUtil.isEmpty(UserIdUtil.getUserId(context))) {
			new UserIdAsyncTask(context).execute();
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					object.put("longitude", longitude);
					object.put("latitude", latitude);
					object.put("userId", UserIdUtil.getUserId(context));
					object.put("uId", LoginUtil.getUID(context));
					object.put("bookedCityId", bookedCityId);
					object.put("groupId", LoginUtil.getGroupId(context));
					object.put("vip", LoginUtil.getVip(context));
					object.put("provinceVersion", MetaDataUtil.getProvinceVersion(context));
					object.put("appKey", AuthorizeUtil.getAppKey(context));
					object.put("pushAdd", pushAdd);
					
					returnStr = new NetworkUtility().post("http://app.forecast-svc.example/area/geo", object.toString(), false, true, true, false);
				} catch (JSONException e) {
					returnStr = "error";
				}
				handler.post(runnable);
				
				// The location is saved only when the reply parses as JSON with status SUCCESS in
				// any letter case; a missing data object or any parse failure is swallowed and
				// leaves UserData unchanged.
				if(!"error".equals(returnStr)) {
					try {
						JSONObject json = new JSONObject(returnStr);
						String status = json.optString("status");
						if("SUCCESS".equalsIgnoreCase(status)) {
							JSONObject data = json.optJSONObject("data");
							String areaId = data.optString("areaId");
							
							JSONObject location = StatisticUtil.getLocation(longitude, latitude, areaId);
							UserData.getInstance(context).setLocation(location);
						}
					} catch(Exception e) {
					}
				}
			}
		}).start();
	}
	
	protected abstract void onPostExecute(String result);
}
