/*
 * Turns a JSON reply's "location" object into a LocationInfo; the instance holds no state, and
 * parseLocation is static.
 */
package com.ixtavex.chinaweather.location;

import org.json.JSONObject;

public final class LocationParser{
	private static LocationParser instance = null;
	
	private LocationParser(){
	}
	
	public static LocationParser getInstance(){
		if(instance == null){
			instance = new LocationParser();
		}
		
		return instance;
	}
	
	/**
	 * Returns null when data is not JSON or has no "location" object. Missing fields become empty
	 * strings through optString, so {"location":{"latitude":1.5}} gives latitude "1.5" and
	 * longitude "".
	 */
	public static LocationInfo parseLocation(String data){
		LocationInfo locaionInfo = null;
		
		try {
			JSONObject json = new JSONObject(data);
			json = json.getJSONObject("location");
			
			locaionInfo = new LocationInfo();
			
			locaionInfo.longitude = json.optString("longitude");
			locaionInfo.latitude = json.optString("latitude");
			locaionInfo.accuracy = json.optString("accuracy");
		} catch (Exception e) {
		}
		
		return locaionInfo;
	}
}
