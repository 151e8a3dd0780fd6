/*
 * Stores and reads a logged-in user's session fields in the "cache.local" preferences.
 * saveVerification writes all nine fields in one commit, and each getter returns "" when nothing
 * has been saved. groupId is stored as a string through CommonUtil.JSONArray2Str and rebuilt with
 * Str2JSONArray.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONArray;

public class LoginUtil {
	
	public static String getAccessToken(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(ACCESSTOKEN, "");
	}

	public static String getExpireTime(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(EXPIRETIME, "");
	}

	/**
	 * When nothing has been saved, the result is whatever Str2JSONArray returns for "".
	 */
	public static JSONArray getGroupId(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		String str = prefs.getString(GROUPID, "");
		return CommonUtil.Str2JSONArray(str);
	}
	
	public static String getNickName(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(NICKNAME, "");
	}
	
	public static String getProvince(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(PROVINCE, "");
	}
	
	public static String getUID(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(UID, "");
	}
	
	public static String getUserName(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(USERNAME, "");
	}
	
	public static String getUserType(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(USERTYPE, "");
	}
	
	public static String getVip(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		return prefs.getString(VIP, "");
	}
	
	/**
	 * Every field is overwritten in a single edit, and commit writes synchronously.
	 */
	public static void saveVerification(Context ctx, String accessToken, String userName, String nickName, 
			String uid, JSONArray groupId, String province, String vip, String expireTime, String userType) {
		SharedPreferences prefs = ctx.getSharedPreferences("cache.local", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(ACCESSTOKEN, accessToken);
		editor.putString(USERNAME, userName);
		editor.putString(NICKNAME, nickName);
		editor.putString(UID, uid);
		editor.putString(GROUPID, CommonUtil.JSONArray2Str(groupId));
		editor.putString(PROVINCE, province);
		editor.putString(VIP, vip);
		editor.putString(USERTYPE, userType);
		editor.putString(EXPIRETIME, expireTime);
		editor.commit();
	}
	
	/**
	 * These key names are what is stored on disk; renaming one makes values already saved under
	 * the old name unreadable.
	 */
	private static final String ACCESSTOKEN = "accessToken";
	private static final String USERNAME = "userName";
	private static final String NICKNAME = "nickName";
	private static final String UID = "uId";
	private static final String GROUPID = "groupId";
	private static final String PROVINCE = "province";
	private static final String VIP = "vip";
	private static final String USERTYPE = "userType";
	private static final String EXPIRETIME = "expireTime";
	
}
