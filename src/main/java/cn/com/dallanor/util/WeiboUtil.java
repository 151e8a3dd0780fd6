/*
 * Stores and reads login data for several social accounts. Almost all of it lives in one
 * SharedPreferences file named by UtilConstants.WEIBO_CACHE. Each getter opens that file and
 * returns the value under one key constant, with "" as the default. The exceptions are the Qzone
 * expiry, which defaults to null, and the Sina expiry, which defaults to 0. Each save method
 * writes the same key its getter reads and commits synchronously. getRenrToken is the only method
 * that reads a different file, USER_CACHE_RENR, and no method here writes that file.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.a_2;

/**
 * 微博用户id和微博用户名获取和保存
 * 
 */
public class WeiboUtil {

	/** 微博用户缓存key */
	private static final String USERNAME_SINA = "userName_Sina";
	private static final String USERNAME_TENC = "userName_Tenc";
	private static final String USERNAME_QZONE = "userName_Qzone";
	private static final String USERNAME_RENR = "userName_Renr";
	/**
	 * The *Openid methods for Renr and Sina read and write these uid_ keys, while Tenc and Qzone
	 * use their openid_ keys.
	 */
	private static final String UID_RENR = "uid_Renr";
	private static final String UID_SINA = "uid_Sina";
	private static final String OPENID_TENC = "openid_Tenc";
	private static final String OPENID_QZONE = "openid_Qzone";
	private static final String ACCESSTOKEN_QZONE = "accessToken_Qzone";
	/**
	 * Holds a String, while EXPIRESTIME_SINA holds a long. Reading either with the other's getter
	 * type would throw ClassCastException.
	 */
	private static final String EXPIRESTIME_QZONE = "expiresTime_Qzone";
	private static final String ACCESSTOKEN_SINA = "accessToken_Sina";
	private static final String EXPIRESTIME_SINA = "expiresTime_Sina";
	private static final String ACCESSTOKEN_TENC = "accessToken_Tenc";
	/**
	 * Written together with ACCESSTOKEN_TENC in the single commit of saveTencToken.
	 */
	private static final String ACCESSTOKENSECRET_TENC = "accessTokenSecret_Tenc";
	
	/**
	 * A preferences file separate from WEIBO_CACHE. Only getRenrToken touches it, reading
	 * ACCESSTOKEN_RENR.
	 */
	private static final String USER_CACHE_RENR = "renren_sdk_config";
	private static final String ACCESSTOKEN_RENR = "renren_sdk_config_prop_access_token";

	public static String getSinaUserName(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(USERNAME_SINA, "");
	}

	public static String getTencUserName(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(USERNAME_TENC, "");
	}

	public static String getRenrUserName(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(USERNAME_RENR, "");
	}

	public static String getRenrOpenid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(UID_RENR, "");
	}

	public static String getQzoneUserName(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(USERNAME_QZONE, "");
	}

	public static String getSinaOpenid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(UID_SINA, "");
	}

	public static String getTencOpenid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(OPENID_TENC, "");
	}

	public static String getQzoneOpenid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(OPENID_QZONE, "");
	}

	/**
	 * Clears the openid, token and expiry but keeps USERNAME_QZONE. Putting null for the expiry
	 * removes that key, so getQzoneExporesIN afterwards returns its null default.
	 */
	public static void clearQzoneTokenInfo(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(OPENID_QZONE, "");
		e.putString(ACCESSTOKEN_QZONE, "");
		e.putString(EXPIRESTIME_QZONE, null);
		e.commit();
	}

	/**
	 * Writes the same values the getters fall back to when nothing is stored, "" and 0.
	 * getSinaToken therefore builds the same a_2 after a clear as when no token was ever saved.
	 * The stored username and uid stay.
	 */
	public static void clearSinaToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(ACCESSTOKEN_SINA, "");
		e.putLong(EXPIRESTIME_SINA, 0);
		e.commit();
	}

	public static String getQzoneAccessToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(ACCESSTOKEN_QZONE, "");
	}

	/**
	 * Unlike the other getters, this one returns null rather than "" when the value is unset or
	 * cleared.
	 */
	public static String getQzoneExporesIN(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(EXPIRESTIME_QZONE, null);
	}

	public static String getRenrToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				USER_CACHE_RENR, Context.MODE_PRIVATE);
		return settings.getString(ACCESSTOKEN_RENR, "");
	}

	/**
	 * Builds a new a_2 on every call. It passes the stored token string to c and the stored long
	 * to a, so missing entries arrive as "" and 0.
	 */
	public static a_2 getSinaToken(Context context) {
		a_2 token = new a_2();
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		token.c(settings.getString(ACCESSTOKEN_SINA, ""));
		token.a(settings.getLong(EXPIRESTIME_SINA, 0));
		return token;
	}

	public static String getTencToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(ACCESSTOKEN_TENC, "");
	}

	public static String getTencTokenSecret(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		return settings.getString(ACCESSTOKENSECRET_TENC, "");
	}

	/**
	 * commit() blocks until the write is done, and its boolean result is ignored here and in the
	 * other save methods.
	 */
	public static void saveSinaUserName(Context context, String userName) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(USERNAME_SINA, userName);
		e.commit();
	}

	public static void saveQzoneUserName(Context context, String userName) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(USERNAME_QZONE, userName);
		e.commit();
	}

	public static void saveTencUserName(Context context, String userName) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(USERNAME_TENC, userName);
		e.commit();
	}

	public static void saveRenrUserName(Context context, String userName) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(USERNAME_RENR, userName);
		e.commit();
	}

	public static void saveRenrOpenid(Context context, String openid) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(UID_RENR, openid);
		e.commit();
	}

	public static void saveSinaOpenid(Context context, String openid) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(UID_SINA, openid);
		e.commit();
	}

	public static void saveTencOpenid(Context context, String openid) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(OPENID_TENC, openid);
		e.commit();
	}

	/**
	 * All three values go through one editor and one commit, so they change together. A null
	 * expiresIN removes the expiry key rather than storing "".
	 */
	public static void saveQzoneTokenInfo(Context context, String openid,
			String token, String expiresIN) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(OPENID_QZONE, openid);
		e.putString(ACCESSTOKEN_QZONE, token);
		e.putString(EXPIRESTIME_QZONE, expiresIN);
		e.commit();
	}

	/**
	 * Reads token.b() as the string and token.d() as the long, which mirrors how getSinaToken
	 * fills a_2. The token must be non-null.
	 */
	public static void saveSinaToken(Context context, a_2 token) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(ACCESSTOKEN_SINA, token.b());
		e.putLong(EXPIRESTIME_SINA, token.d());
		e.commit();
	}

	public static void saveTencToken(Context context, String token,
			String tokenSecret) {
		SharedPreferences settings = context.getSharedPreferences(
				UtilConstants.WEIBO_CACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(ACCESSTOKEN_TENC, token);
		e.putString(ACCESSTOKENSECRET_TENC, tokenSecret);
		e.commit();
	}

}
