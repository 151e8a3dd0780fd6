/*
 * Caches a remote authorization in the "chinaweather.authorize.cache" preferences as an expiration
 * timestamp and an upload string. isExpires trusts a stored expiration that is still in the
 * future; otherwise it calls oauthWeather, which posts the app key from the manifest metadata. On
 * a SUCCESS status, the returned expiration and upload values are saved. getBaseUpload returns the
 * cached upload Base64-encoded from its UTF-8 bytes, and it is empty until a successful
 * authorization has been saved.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AuthorizeUtil {

	private static final String EXPIRATION = "expiration";

	/**
	 * Reads WEATHER_APPKEY from the application metadata; any failure, including a missing
	 * metadata bundle, leaves "".
	 */
	public static String getAppKey(Context context) {
		String key = "";
		try {
			PackageManager localPackageManager = context.getPackageManager();
			ApplicationInfo localApplicationInfo = localPackageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			key = localApplicationInfo.metaData.getString("WEATHER_APPKEY");
		} catch (Exception e) {
		}
		return key;
	}

	public static String getBaseUpload(Context context)
			throws UnsupportedEncodingException {
		return Base64Encoder.encode(getUpload(context).getBytes("UTF-8"));
	}

	private static String getExpiration(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"chinaweather.authorize.cache", Context.MODE_PRIVATE);
		return preferences.getString(EXPIRATION, "");
	}

	private static String getUpload(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"chinaweather.authorize.cache", Context.MODE_PRIVATE);
		return preferences.getString(UPLOAD, "");
	}
	/**
	 * @param context
	 * @return true when the cached authorization has expired and could not be renewed
	 */
	public static boolean isExpires(Context context) {
		boolean flag = true;
		try {
			String expiration = getExpiration(context);
			// The stored value is parsed in the device's default time zone. An expiration equal to
			// the current time counts as expired, because after is strict.
			if (!CommonUtil.isEmpty(expiration)) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date expDate = sdf.parse(expiration);
				if (expDate.after(new Date())) {
					return false;
				}
			}
		} catch (Exception e) {
		}
		// Reached when there is no expiration, it cannot be parsed, or it is past. The network
		// renewal runs on the calling thread, and true is returned only when renewal did not
		// succeed.
		flag = !oauthWeather(context);
		return flag;
	}

	/**
	 * Returns false without any request when no app key is configured. The request body is
	 * {"method":"authorize","param":{"appKey":...}}, and a reply of "error" is treated as failure.
	 */
	private static boolean oauthWeather(Context context) {
		String appId = getAppKey(context);
		if (CommonUtil.isEmpty(appId)) {
			return false;
		} else {
			try {
				JSONObject post = new JSONObject();
				post.put("method", "authorize");
				JSONObject param = new JSONObject();
				param.put("appKey", appId);
				post.put("param", param);
				String result = new NetworkUtility().post(
						"http://app.forecast-provider.example/appManage", post.toString(),
						false, true, true, false);
				if (!"error".equals(result)) {
					JSONObject jResult = new JSONObject(result);
					if ("SUCCESS".equals(jResult.optString("status"))) {
						// If the reply has no data object, optJSONObject yields null and the
						// resulting exception is caught, so false is returned.
						saveOauthData(context, jResult.optJSONObject("data")
								.optString("expiration"), jResult.optJSONObject(
								"data").optString("upload"));
						return true;
					}
				}
			} catch (Exception e) {
			}
			return false;
		}
	}

	/**
	 * Both keys are overwritten together; commit writes synchronously before returning.
	 */
	private static void saveOauthData(Context context, String expiration,
			String upload) {
		SharedPreferences preferences = context.getSharedPreferences(
				"chinaweather.authorize.cache", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(EXPIRATION, expiration);
		editor.putString(UPLOAD, upload);
		editor.commit();
	}

	private static final String UPLOAD = "upload";

}
