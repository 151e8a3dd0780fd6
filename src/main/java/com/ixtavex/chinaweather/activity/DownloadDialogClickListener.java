/*
 * Handles the confirm tap in an app-download dialog. It closes the dialog, then either launches
 * the app if it is installed, reports that it is already queued, or registers a progress
 * notification and starts a DownLoadTask. The notification is stored in activity.downloadMap under
 * the numeric app id, where MyServiceHandler later looks it up to show progress.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.downLoad.DownLoadTask;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class DownloadDialogClickListener implements android.view.View.OnClickListener {

	final MyServiceActivity2 activity;

	private final AbsDialog dialog;

	private final String packageName;

	private final String appId;

	private final String downloadUrl;

	private final String appName;

	DownloadDialogClickListener(MyServiceActivity2 activity,
			AbsDialog dialog, String packageName, String appId,
			String downloadUrl, String appName) {
		this.activity = activity;
		this.dialog = dialog;
		this.packageName = packageName;
		this.appId = appId;
		this.downloadUrl = downloadUrl;
		this.appName = appName;
	}

	public void onClick(View v) {
		dialog.cancel();

		// Installation is checked first, so an app that is already present is opened instead of
		// being downloaded again.
		boolean installed = DownLoadUtil.checkApkExist(packageName, activity);
		if (installed) {
			// 如果应用已经安装
			DownLoadUtil.EnterAppDirect(packageName, activity);
		} else {
			// downloadDao is checked by app id and URL, so the same app is not queued twice.
			if (activity.downloadDao.isDownLoad(appId, downloadUrl)) {
				Toast.makeText(activity, "应用已经在任务列表中", Toast.LENGTH_SHORT)
						.show();
			} else {
				// appId must be a decimal integer string, because Integer.parseInt throws
				// NumberFormatException otherwise. The same number is the notification id and the
				// key in downloadMap.
				int notifyId = Integer.parseInt(appId);
				DownLoadUtil.addNotification(activity, activity.notificationManager, activity.downloadMap, notifyId, appName);

				String filePath = DownLoadUtil.getFilePath(downloadUrl,
						activity);
				if (filePath == null) {
					Toast.makeText(activity, "sd卡不存在", Toast.LENGTH_SHORT).show();
				}
				// The task gets activity.handler, so its messages reach MyServiceHandler on the UI
				// thread.
				DownLoadTask downLoadTask = new DownLoadTask(activity, filePath, downloadUrl,
						notifyId, activity.handler);
				downLoadTask.start();
			}
		}

	}

}
