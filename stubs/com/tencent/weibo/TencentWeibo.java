// Stand-in for the Tencent Weibo SDK (sign-in and share service). No Tencent service can be
// reached from this build: the sign-in page cannot be opened, so no sign-in result ever comes
// back, and every API request answers with an error reply (ret -1).
package com.tencent.weibo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TencentWeibo {

	/** Extras of a successful sign-in result (result code 1). */
	public static final String EXTRA_ACCESS_TOKEN = "access_token";
	public static final String EXTRA_TOKEN_SECRET = "access_token_secret";
	public static final String EXTRA_OPENID = "openid";

	/** Opens the sign-in page; its result would come to activity under requestCode. */
	public static void authorize(Activity activity, int requestCode) {
		Log.w("TencentWeibo", "Tencent sign-in is not available");
	}

	/** Calls the Tencent Weibo API. @return the JSON reply */
	public static String request(Context context, String api, Map<String, String> params) {
		return "{\"ret\":-1,\"msg\":\"Tencent Weibo service is not available\"}";
	}
}
