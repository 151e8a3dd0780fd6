package com.ixtavex.chinaweather.util;

import android.util.Log;

/**
 * Static logging shorthand with the caller's tag.
 */
public class L {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
