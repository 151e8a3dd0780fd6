/*
 * Receives download messages on the handler's thread and reflects them in the local download
 * records, the notification bar and the owning activity. Message 5 carries max, process, notifyId
 * and serviceUrl, which become a whole-number percentage. Message 6 carries notifyId, serviceUrl
 * and filePath; it marks the record finished, removes the notification and opens the package
 * installer on the file.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtavex.chinaweather.R;

import java.io.File;

/**
 * 应用下载Handler
 */
final class DownloadProgressHandler extends Handler {
	final CustomAddActivity1 activity;

	DownloadProgressHandler(final CustomAddActivity1 activity1) {
		this.activity = activity1;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 6:
			// download finish
			final int finishId = msg.getData().getInt("notifyId");
			final String url = msg.getData().getString("serviceUrl");
			final String path = msg.getData().getString("filePath");
			// The record for this id and URL is written as status "0" and progress "100" before
			// the notification is cancelled and the installer is opened.
			this.activity.downloadDao.update("0", String.valueOf(finishId), url);
			this.activity.downloadDao.updateProgress("100", String.valueOf(finishId), url);
			this.activity.notificationManager.cancel(finishId);
			Toast.makeText(this.activity, "下载完成", Toast.LENGTH_LONG).show();
            final Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            this.activity.startActivity(install);
			break;
		case 5:
			// progress bar update
			final int max = (Integer) msg.getData().get("max"); 
			final int process = msg.getData().getInt("process");
			final int nId = msg.getData().getInt("notifyId");
			final String loadUrl = msg.getData().getString("serviceUrl");
			// The notification for this id must already be in pendingMap, because its content view
			// is changed in place and reposted under the same id.
			final Notification notification = (Notification) this.activity.pendingMap.get(nId);
			// For example, process 2560 of max 10240 gives 25.0, shown as 25 and "25%"; the int
			// cast truncates, so 99.9 shows as 99.
			final double progress = (double) process / (double) max * 100;
			final int currentProgress = (int) progress;
			notification.contentView.setProgressBar(R.id.update_progress_id, 100, currentProgress, false);
			notification.contentView.setTextViewText(R.id.update_percent_id, currentProgress + "%");
			this.activity.downloadDao.updateProgress(currentProgress + "", nId + "", loadUrl);
			this.activity.sendActionBroadcast("UPDATEACTION");
			this.activity.notificationManager.notify(nId, notification);
			break;
		default:
			break;
		}
	}

}
