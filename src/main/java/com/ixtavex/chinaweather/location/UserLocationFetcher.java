/*
 * Gets the user's coordinates through LocationFinder when the network is up and saves them in
 * Config as "user_location". With a handler it works asynchronously: it starts a GeoLocationTask
 * on the coordinates and reports failure with empty message 0. Without a handler it returns
 * {longitude, latitude}, or null on failure.
 */
package com.ixtavex.chinaweather.location;

import android.content.Context;
import android.os.Handler;

import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.NetWorkUtil;
import com.ixtavex.chinaweather.util.StringUtil;

public final class UserLocationFetcher {
	private Context context;
	
	public UserLocationFetcher(Context context){
		this.context = context;
	}
	
	public final String[] fetchLocation(Handler handler) {
		String[] data = null;
		
		LocationFinder locationFinder = LocationFinder.getInstance();

		String longitudeStr = "";
		String latitudeStr = "";
		if (NetWorkUtil.checkNet(context)) {
			LocationInfo locationInfo = locationFinder.getLocation(context);
			if (locationInfo != null) {
				longitudeStr = locationInfo.longitude;
				latitudeStr = locationInfo.latitude;
			}
		} else {
			// Without a network and without a handler it returns null at once. With a handler it
			// sends message 0 and falls through with empty coordinates.
			if(handler == null){
				return data;
			}else{
				handler.sendEmptyMessage(0);
			}
		}
		
		if(handler != null){
			if (!StringUtil.isEmpty(longitudeStr)
					&& !StringUtil.isEmpty(latitudeStr)) {
				// Stored as longitude&latitude&epoch-seconds, for example "116.4&39.9&1234".
				Config.getInstance().setItem("user_location",  
						longitudeStr + "&" + latitudeStr + "&" + System.currentTimeMillis()/1000);
				new GeoLocationTask(this, context, handler).execute(longitudeStr, latitudeStr);
			}else{
				if(handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
		}else{
			if (!StringUtil.isEmpty(longitudeStr)
					&& !StringUtil.isEmpty(latitudeStr)) {
				// Index 0 is longitude and index 1 is latitude, the same order used in the stored
				// string.
				data = new String[2];
				data[0] = longitudeStr;
				data[1] = latitudeStr;
				Config.getInstance().setItem("user_location",  
					longitudeStr + "&" + latitudeStr + "&" + System.currentTimeMillis()/1000);
			}
		}
		
		return data;
	}
}
