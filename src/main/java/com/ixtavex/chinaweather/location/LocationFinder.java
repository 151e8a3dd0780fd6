/*
 * Resolves the device position into a LocationInfo. It first posts the current GSM cell tower to a
 * Google JSON geolocation endpoint and, if that yields nothing, reads the last known GPS fix and
 * then the last known network fix. Lookups are static, and exceptions during them are swallowed,
 * so callers get null instead.
 */
package com.ixtavex.chinaweather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationFinder {
	private static LocationFinder instance = null;
	
	private static String gpsProvider = LocationManager.GPS_PROVIDER;
	private static String networkProvider = LocationManager.NETWORK_PROVIDER;
	
	/** 
	 * 赤道半径 
	 */  
	private static double earthRadius = 6378.137;
	
	private LocationFinder() {
	}

	/**
	 * A cell-tower answer wins whenever it parses, and the providers are only read when it is
	 * null. Coordinates become strings, so 39.9 becomes "39.9", and accuracy stays null on the
	 * provider path.
	 */
	public static LocationInfo getLocation(Context context){
		LocationInfo locationInfo = null;
		
		LocationManager locationManager =(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		
		try{
			Location location = null;
	        
			locationInfo = queryCellTower(context);
			if(locationInfo == null){
					// getLastKnownLocation returns a cached fix and does not request a new one, so
					// it may be null or old.
					if(locationManager.isProviderEnabled(gpsProvider)){
						location = locationManager.getLastKnownLocation(gpsProvider);
					}
					
					if (location == null) {
						if(locationManager.isProviderEnabled(networkProvider)){
							location = locationManager.getLastKnownLocation(networkProvider);
						}
					}
					
					if(location != null){
						locationInfo =  new LocationInfo();
						locationInfo.latitude = String.valueOf(location.getLatitude());
						locationInfo.longitude = String.valueOf(location.getLongitude());
					}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any exception discards a partly built result, so callers see only a full result or
			// null.
			locationInfo = null;
		}
		
		return locationInfo;
	}
	
	/**
	 * Lazily creates the shared instance; it holds no fields, and all lookups are static.
	 */
	public static LocationFinder getInstance(){
		if(instance == null){
			instance = new LocationFinder();
		}
		
		return instance;
	}
	
	/**
	 * Returns null when there is no TelephonyManager or when building, sending or parsing the
	 * request fails. For a non-GSM cell, cellId and lac stay -1 but are still sent.
	 */
	private static LocationInfo queryCellTower(Context context){
		JSONObject json = null;
		LocationInfo locationInfo = null;
		
		TelephonyManager telephonyManager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		int cellId = -1;  
		int lac = -1;
		if(telephonyManager != null)
		{
			int countryCode = -1;
			int operatorCode = -1;
			
			//获取cellId lac
			CellLocation cellLocation = telephonyManager.getCellLocation();
			if(cellLocation!=null && cellLocation instanceof GsmCellLocation) 
			{  
				GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
				if(gsmCellLocation != null) 
				{  
					//移动基站cell值   
					cellId = gsmCellLocation.getCid(); 
					//获取lac
					lac =  gsmCellLocation.getLac();
				}  
			}
			
			//获取国家代码和运营商代码
			String operatorString = telephonyManager.getNetworkOperator();
			try
			{
				// The operator string starts with a 3-digit country code and then the network
				// code, so "31026" gives 310 and 26. A three-digit network code is cut to two
				// digits. If parsing fails, the values not yet set stay -1.
				countryCode = Integer.valueOf(operatorString.substring(0,3));
				operatorCode = Integer.valueOf(operatorString.substring(3,5));
			}
			catch(Exception e)
			{
			}
			
			try
			{
				// Request body: request fields plus a cell_towers array holding this one tower.
				JSONObject holder = new JSONObject();
				holder.put("version", "1.1.0");
				holder.put("host", "maps.google.com");
				holder.put("address_language", "zh_CN" );
				holder.put("request_address", true);
				JSONArray array = new JSONArray();
				json = new JSONObject();
				
		       json.put("cell_id", cellId);  
		       json.put("location_area_code", lac);  
		       json.put("mobile_country_code", countryCode);
		       json.put("mobile_network_code", operatorCode);  

		       array.put(json);
		       
		       holder.put("cell_towers", array);
		       
		       // get location
		       DefaultHttpClient httpClient = new DefaultHttpClient();
		       BasicHttpParams httpParams = new BasicHttpParams();
		       // Three-second connect and read timeouts keep a slow endpoint from blocking the
		       // fallback to the providers for long.
		       HttpConnectionParams.setConnectionTimeout(httpParams, 3 * 1000);
		       HttpConnectionParams.setSoTimeout(httpParams, 3 * 1000);
		       httpClient.setParams(httpParams);
		       HttpPost post = new HttpPost("http://www.google.com/loc/json");
		       StringEntity stringEntity = new StringEntity(holder.toString());
		       post.setEntity(stringEntity);
		       HttpResponse response = httpClient.execute(post);
		       HttpEntity entity = response.getEntity();
		       
		       BufferedReader buffReader = new BufferedReader(new InputStreamReader(entity.getContent()));
		       StringBuffer strBuff = new StringBuffer();
		       // Lines are joined without separators, which is harmless for a JSON body.
		       String result = buffReader.readLine();
		       while (result != null) {
		    	   strBuff.append(result);
		           result = buffReader.readLine();
		       }
		       
		       String tmp = strBuff.toString();
		       // The body is parsed whatever the HTTP status. A reply without a "location" object
		       // parses to null, which sends getLocation on to the providers.
		       locationInfo = LocationParser.getInstance().parseLocation(tmp);
			}
			catch(Exception e)
			{
			}
		}
		
		return locationInfo;
	}
}
