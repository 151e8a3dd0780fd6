/*
 * Catches uncaught exceptions for the whole process and writes a crash report before ending the
 * process. init must run first: it stores the Context used to read package info and installs this
 * object as the default handler. On a crash, uncaughtException starts a CrashReportSender thread
 * and fills the shared crashInfo map with the version name and code and every field declared on
 * Build. It then calls saveCrashLog, which writes those pairs and the stack trace to a file on
 * external storage, and finally sleeps and kills the process.
 */
package com.ixtavex.chinaweather;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Eagerly created single instance; the private constructor means getInstance is the only way
	 * to reach it.
	 */
	private static CrashHandler instance = new CrashHandler();
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * String key to string value; entries persist across calls, so a repeated key simply replaces
	 * its earlier value.
	 */
	private Map crashInfo = new HashMap();
	private DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Report layout is one "key=value" line per crashInfo entry, in HashMap order, followed by the
	 * trace text; returns "crash.log" unless writing throws, then null.
	 */
	private String saveCrashLog(Throwable throwable) {
		StringBuffer report = new StringBuffer();
		Iterator iterator = this.crashInfo.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			report.append(key + "=" + value + "\n");
		}

		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause())
			cause.printStackTrace(printWriter);

		printWriter.close();
		String str = stringWriter.toString();
		Log.d("CrashHandler", str);
		report.append(str);
		String result = null;
		String CRASH_DIR;
		File file;
		FileOutputStream outputStream;
		try {
			CRASH_DIR = "/sdcard/crash/";
			String CRASH_FILE = "crash.log";
			// When storage is not mounted nothing is written, yet the file name is still returned.
			if (Environment.getExternalStorageState().equals("mounted")) {
				file = new File(CRASH_DIR);
				if (!file.exists())
					file.mkdirs();
				// Opened without append, so each crash overwrites the previous log.
				outputStream = new FileOutputStream(CRASH_DIR
						+ CRASH_FILE);
				outputStream.write(report.toString()
						.getBytes());
				outputStream.close();
			}
			return CRASH_FILE;
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...",
					e);
		}
		return result;

	}

	/**
	 * The previous default handler is kept so a null throwable can still be passed on to it.
	 */
	public final void init(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread,
			Throwable throwable) {
		// Once this handler has processed a throwable, the process is always killed instead of
		// delegating.
		boolean flag = false;
		if (throwable != null) {
			flag = true;
			CrashReportSender crashReportSender = new CrashReportSender(
					this);
			crashReportSender.start();
			Context ctx = this.context;
			try {
				PackageManager packageManager = ctx
						.getPackageManager();
				PackageInfo packageInfo = packageManager
						.getPackageInfo(ctx.getPackageName(), 1);
				if (packageInfo != null) {
					String versionName = packageInfo.versionName == null ? "null"
							: packageInfo.versionName;
					String versionCode = packageInfo.versionCode + "";
					this.crashInfo.put("versionName", versionName);
					this.crashInfo.put("versionCode", versionCode);
				}

			} catch (PackageManager.NameNotFoundException e) {
				Log.e("CrashHandler",
						"an error occured when collect package info",
						e);
			}

			// Build's fields are static, so get(null) reads them; a null value fails on toString,
			// and the per-field catch lets the remaining fields still be collected.
			Field[] fields = Build.class.getDeclaredFields();
			int count = fields.length;

			for (int j = 0; j < count; j++) {
				Field field = fields[j];
				try {
					field.setAccessible(true);
					this.crashInfo.put(field.getName(),
							field.get(null).toString());
					Log.d("CrashHandler",
							field.getName() + " : "
									+ field.get(null));
				} catch (Exception e) {
					Log.e("CrashHandler",
							"an error occured when collect crash info",
							e);
				}
			}
			saveCrashLog(throwable);
			throwable.printStackTrace();
		}
		if ((!flag) && (this.defaultHandler != null)) {
			this.defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				// The three-second pause gives the CrashReportSender thread time to run before the
				// process is killed.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process
					.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
