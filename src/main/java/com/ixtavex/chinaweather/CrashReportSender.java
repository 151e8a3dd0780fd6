package com.ixtavex.chinaweather;

import android.os.Looper;
import android.widget.Toast;

/**
 * Started by {@link CrashHandler} when a crash is caught: on its own looper it tells the user that
 * the app has failed and will close, while the handler writes the crash log and waits before ending
 * the process. The log itself is uploaded on the next start (CrashReportTask).
 */
final class CrashReportSender extends Thread {
	final CrashHandler handler;

	CrashReportSender(CrashHandler crashHandler) {
		handler = crashHandler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(handler.context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
