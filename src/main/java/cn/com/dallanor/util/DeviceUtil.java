/*
 * Reads device, SIM and build attributes from Build, TelephonyManager and the package manager.
 * Each value is passed through CommonUtil.checkStringLength with a fixed maximum (15, 25, 40 or
 * 50) before it is returned. Lookups that throw, and an absent IMSI, fall back to "".
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtil {
	public static String getMobileVersion() {
		return CommonUtil.checkStringLength("android_" + Build.VERSION.RELEASE, 25);        
	}

	
	  public static String getIMSI(Context act) {
		  String imsi=((TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		  if(imsi==null){
			  return "";
		  }else{
			  return CommonUtil.checkStringLength(imsi, 15);  
		  }		
	  }
	  
	  /**
	   * Maps the SIM operator code to a small id: three codes give 1, one gives 2, one gives 3,
	   * and a null or any other code gives 0.
	   */
	  public static int getOperatorId(Context act) {
		  TelephonyManager tm = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
		  String imsi = tm.getSimOperator();
		  if(imsi!=null) {
			  if(imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007")){//中国移动
				  return 1;
			  } else
			  if(imsi.equals("46001")){//中国联通
				  return 2;
			  } else
			  if(imsi.equals("46003")){//中国电信
				  return 3;
			  }			  
		  }
		  return 0;
	  }
	  
	  
	  public static String getOsVersionInMetaData(Context act){

		  String osVersion = "";

		  try {
			  String pkgName = act.getPackageName();
			  PackageManager pm = act.getPackageManager();
			  ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			  osVersion = ai.metaData.getString("OSVERSION");
		  } catch (Exception e) {
		  }
		  return CommonUtil.checkStringLength(osVersion, 25);
	  }
	
	public static String getVersionType(Context act){
		String versionType = "";
		try {
		String pkgName = act.getPackageName();
		PackageManager pm = act.getPackageManager();
		ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
		versionType = ai.metaData.getString("VERSIONTYPE");
		} catch (Exception e) {
		}
		return CommonUtil.checkStringLength(versionType, 25);
	}
 	  
	public static String getDeviceType() {
	 return CommonUtil.checkStringLength(Build.MODEL, 50);
	}
	 
	public static String getDeviceId(Context act) {      
		 return CommonUtil.checkStringLength(((TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), 40);
	}

	/**
	 * A true flag returns versionName, and false returns versionCode as a decimal string. A null
	 * flag throws on unboxing inside the try block, so "" is returned.
	 */
	public static String getSoftVersion(Context act,Boolean insideVersionFlag) {
		String version = "";
		  try {
		   PackageInfo pi = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
		   if(insideVersionFlag)
			   version = pi.versionName;
		   else
			   version = pi.versionCode + "";
			  } catch (Exception e) {
		  }
		  return version;
	} 
	
	/**
	 * The number is kept only if it is an optional '+' followed by 11 to 15 digits or hyphens. For
	 * example, "12345678901" is kept and "12345" becomes "".
	 */
	public static String getPhoneNumber(Context act, boolean isIncludeIMSI) {
		TelephonyManager teleMgr = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		String phone = teleMgr.getLine1Number();
		
		if (phone == null)
			phone = "";
		
		else {
			if (phone.matches("[\\+]?[0-9-]{11,15}") == false)
				phone = "";
			
			// The IMSI is appended even when the number was blanked, giving "_" followed by the
			// IMSI.
			if (isIncludeIMSI)
				phone = phone + "_" + CommonUtil.checkStringLength(teleMgr.getSubscriberId(), 15);
		}

		return phone;
	}
}
