package com.ixtavex.chinaweather.adapter;

import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.downLoad.DownLoadTask;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * Starts an app download from the subscribe dialog unless the package is already installed or
 * already queued.
 */
final class DownloadClickListener implements View.OnClickListener {
	private final String appName;
	private final AbsDialog dialog;
	private final String downloadUrl;
	private final String packageName;
	final SubscribeClickListener outer;
	private final String versionCode;

	DownloadClickListener(SubscribeClickListener subscribecliicklistener,
			AbsDialog absdialog, String packageName, String versionCode,
			String downloadUrl, String appName) {
		outer = subscribecliicklistener;
		dialog = absdialog;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.downloadUrl = downloadUrl;
		this.appName = appName;
	}

	/**
	 * The dialog is always cancelled, even when nothing is downloaded.
	 */
	public final void onClick(View view) {
		dialog.cancel();
		// An installed package ends the click silently, with no toast.
		if (DownLoadUtil.checkApkExist(packageName, outer.adapter.context)) {
			return;
		}
		// A version already in the download list only shows a toast, so no second task is started
		// for it.
		if (outer.adapter.downloadDao.isDownLoad(versionCode, downloadUrl)) {
			Toast.makeText(outer.adapter.context, "\u5e94\u7528\u5df2\u7ecf\u5728\u4efb\u52a1\u5217\u8868\u4e2d",0).show();
		} else {
			// versionCode must be a decimal integer; otherwise parseInt throws
			// NumberFormatException before any notification is added.
			int i = Integer.parseInt(versionCode);
			DownLoadUtil.addNotification(outer.adapter.context,
					outer.adapter.notificationManager,
					outer.adapter.provinceMap, i, appName);
			String filePath = DownLoadUtil.getFilePath(downloadUrl,
					outer.adapter.context);
			// A null path still falls through to starting the task; the toast is the only reaction
			// here.
			if (filePath == null) {
				Toast.makeText(outer.adapter.context, "sd\u5361\u4e0d\u5b58\u5728",0).show();
			}
			com.tencent.mm.sdk.platformtools.c.a("filePath", filePath);
			(new DownLoadTask(outer.adapter.context, filePath, downloadUrl, i,
					outer.adapter.callbackHandler)).start();
		}
	}
}
