/*
 * Lazily created singleton holding the LOGLEVEL value from the manifest metadata. The Context
 * passed on the first call fixes the value for the whole process.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

class LogParams {
	
	public static LogParams getInstance(Context ctx) {
		if (instance == null) {
			instance = new LogParams(ctx);
		}
		return instance;
	}
	
	private LogParams(Context ctx) {
		super();
		try {
			String pkgName = ctx.getPackageName();
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none. A missing value becomes "", but a
			// NameNotFoundException leaves logLevel null.
			logLevel = ai.metaData != null ? ai.metaData.getString("LOGLEVEL") : null;
			if(logLevel == null){
				logLevel = "";
			}
		} catch (PackageManager.NameNotFoundException e) {}
	}

	public String logLevel;
	
	private static LogParams instance;
}
