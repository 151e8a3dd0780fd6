package cn.com.dallanor.util;

import android.content.Context;

/**
 * 分类调试日志. Which categories are written is set by the application meta-data LOGLEVEL: a list of
 * category names (AOI, APPSTATUS, METADATA, TRAFFIC, PN) or "ALL"; empty or absent writes none.
 */
public class Log {

	private static final String TAG = "dallanor_";

	private static void log(Context context, String category, String msg) {
		String level = LogParams.getInstance(context).logLevel;
		if (level == null) {
			return;
		}
		level = level.toUpperCase();
		if (level.contains("ALL") || level.contains(category)) {
			android.util.Log.d(TAG + category, msg);
		}
	}

	public static void createAOILog(Context context, String msg) {
		log(context, "AOI", msg);
	}

	public static void createAPPSTATUSLog(Context context, String msg) {
		log(context, "APPSTATUS", msg);
	}

	public static void createMETADATALog(Context context, String msg) {
		log(context, "METADATA", msg);
	}

	public static void createTRAFFICLog(Context context, String msg) {
		log(context, "TRAFFIC", msg);
	}

	public static void ceratePNLog(Context context, String msg) {
		log(context, "PN", msg);
	}
}
