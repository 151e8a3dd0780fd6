// Stand-in for the Sina Weibo SDK (sign-in and share service). No Weibo service can be reached
// from this build: sign-in never succeeds (the callback gets an error) and every API request
// reports an error to its listener.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.net.g;

import java.util.Map;

public class WeiboService {

	/** Receives the result of a sign-in. */
	public interface AuthCallback {
		void onComplete(a_2 token, String uid);

		void onError(i error);
	}

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** Starts a sign-in; the result goes to callback on the main thread. */
	public static void authorize(Context context, final AuthCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onError(new i("Weibo sign-in is not available"));
			}
		});
	}

	/** Sends a request of the Weibo API; the reply goes to listener. */
	public static void request(Context context, String api, Map<String, String> params, final g listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onError(new i("Weibo service is not available"));
			}
		});
	}
}
