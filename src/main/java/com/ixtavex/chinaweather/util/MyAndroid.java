/*
 * Static helpers that read device facts through Android system services: screen size, density
 * conversions, GSM cell identity, the first non-loopback IP address, the app's version name, last
 * known coordinates and the default time zone offset. They also check whether another package's
 * task is on top, and convert Celsius readings to Fahrenheit, either one value or a series parsed
 * by the diagram factory and joined back into text. Each method stands alone; only the background
 * check writes shared state, on the application's service manager.
 */
package com.ixtavex.chinaweather.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.WindowManager;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.widget.diagram.DiagramViewFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MyAndroid {

    public static int dipToPx(Context context , float dip) {

        // Adding 0.5 before the int cast rounds to nearest for positive values: 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) ( dip * context.getResources().getDisplayMetrics().density + 0.5f ) ;

    }

    /**
     * Returns an empty map unless the current cell is GSM; then the cell id and location area code
     * are stored as strings under "cellid" and "lac".
     */
    public static Map getCellLocation(Context context) {
    	Map map = new HashMap();
    	TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation location = phone.getCellLocation();
        if (location instanceof GsmCellLocation) {
  			GsmCellLocation cell = (GsmCellLocation) location;
  			map.put("cellid", String.valueOf(cell.getCid()));
  			map.put("lac", String.valueOf(cell.getLac()));
  		}
        return map;
    }

    public static int[] getDisplay(Context context){
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         int width = display.getWidth();
         int height = display.getHeight();
         return new int[]{width,height};
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first
     * non-loopback address, IPv4 or IPv6 alike; returns null when none is found or enumeration
     * throws.
     */
    public static String getLocalIpAddress() {
        try {
           Enumeration en = NetworkInterface.getNetworkInterfaces();
           for (; en.hasMoreElements();) {
               NetworkInterface intf = (NetworkInterface) en.nextElement();
               for (Enumeration enumIpAddr = intf.getInetAddresses();
                        enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    /**
     * Yields the empty string when the package lookup throws.
     */
    public static String getLocalVersion(Context context) {
    	String version = "";
        try {
        	PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Prefers the GPS fix, then the network fix; the array holds longitude first, then latitude,
     * and null means neither provider has a cached fix.
     */
    public static double[] getLocation(Context context){
    	LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			return new double[]{location.getLongitude(),location.getLatitude()};
		}
		location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null){
			return new double[]{location.getLongitude(),location.getLatitude()};
		}
		return null;

    }

    /**
     * With series set, data is parsed into doubles by the diagram factory, each converted with F =
     * C × 1.8 + 32, then rounded and joined by StringUtil.temperature; otherwise data is one
     * number, so "20" becomes 68.0 and then "68".
     */
    public static String getTemperature(String data,boolean series) {
		if(series){
			List list = new ArrayList();
			List listx = DiagramViewFactory.formatData(data);
			for(Iterator itr=listx.iterator();itr.hasNext();){
				Double x = (Double) itr.next();
				Double dou = x * 1.8 + 32;
				list.add(dou);
			}
			return StringUtil.temperature(list);
		}else{
			Double dou = Double.valueOf(data) * 1.8 + 32;
			return String.valueOf((int)Math.round(dou));
		}
    }

    public static String getTimeZoneOffset(){
    	// raw time zone offset in minutes
        long ts = TimeZone.getDefault().getRawOffset();
        // The raw offset leaves out daylight saving; UTC+8 gives 28800000 ms / 1000 / 60 = "480".
        return String.valueOf(ts / 1000 / 60);
    }

    /**
     * Checks only the top running task; when another package is on top it marks the app settings
     * as in background before returning true.
     */
    public static boolean isApplicationBroughtToBackground(final Context pContext) {
    	ActivityManager am = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    	if (!tasks.isEmpty()) {
    		ComponentName topActivity = tasks.get(0).topActivity;
    		if (!topActivity.getPackageName().equals(pContext.getPackageName())) {
    			Application app = ((Application) pContext.getApplicationContext());
        		app.getServiceManager().inBackground = true;
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * True when the default display reports a height of at least 854 pixels.
     */
    public static boolean isBig(Context context){
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Display display = wm.getDefaultDisplay();
         int height = display.getHeight();
         if(height >= 854){
        	 return true;
         }else{
        	 return false;
         }
    }

	/**
	 * True at or below 600 pixels, so heights from 601 to 853 count as neither small nor big.
	 */
	public static boolean isSmall(Context context) {
	    WindowManager wm = (WindowManager) context
		    .getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    int height = display.getHeight();
	    if (height <= 600) {
	    return true;
	    } else {
	    return false;
	    }
	}

    /**
     * Inverse of dipToPx with the same round-half-up cast: 5 px at density 2 gives 2.5 + 0.5 = 3.
     */
    public static int pxToDip(Context context , float px) {

        return (int) ( px / context.getResources().getDisplayMetrics().density + 0.5f ) ;

    }

}
