/*
 * Updates the service screen on the UI thread from the codes sent by the loading tasks, the
 * broadcast receiver and the download code. 0 and 3 are network failures. 2 shows the guest or
 * cached list and 4 the logged-in list. 5 updates a download's progress notification and stored
 * percentage. 6 finishes a download and opens the package installer. Each list case builds a new
 * ServiceAdapter2 from activity.services and attaches a header listener that leaves edit mode.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.ServiceAdapter2;
import com.ixtavex.chinaweather.util.MyToast;

import java.io.File;

final class MyServiceHandler extends Handler {

	final MyServiceActivity2 activity;

	MyServiceHandler(MyServiceActivity2 myServiceActivity) {
		activity = myServiceActivity;
	}

	public void handleMessage(Message msg) {
		// Done before the switch, so every code, including unknown ones, clears the loading view
		// shown by ServiceBroadcastReceiver.
		activity.loadingView.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			MyToast.show(activity, "请求失败,请检查网络", Toast.LENGTH_LONG);
			break;
		case 2:
			/**
			 * 订阅服务
			 */
			activity.editButton.setVisibility(View.GONE);
			// The "isLogin" preference picks both the person icon and whether the edit button is
			// shown, so guests never see the edit control.
			if (activity.preferences.getBoolean("isLogin", false)) {

				activity.personView.setImageResource(R.drawable.logined_selector);
				activity.editButton.setVisibility(View.VISIBLE);

			} else {

				activity.personView.setImageResource(R.drawable.login_selector);
				activity.editButton.setVisibility(View.GONE);

			}
			activity.serviceAdapter = new ServiceAdapter2(activity,
					activity.services, activity.editMode);
			activity.serviceGrid.setAdapter(activity.serviceAdapter);

			// Tapping the header leaves edit mode and rebuilds the grid.
			activity.headerLayout.setOnClickListener(new EditModeClickListener(
					this));

			break;
		case 3:
			MyToast.show(activity, "请求失败,请检查网络", Toast.LENGTH_LONG);
			break;
		case 4:
			/**
			 * 登录状态的跳转
			 */
			if (activity.preferences.getBoolean("isLogin", false)) {

				activity.personView.setImageResource(R.drawable.logined_selector);
				activity.editButton.setVisibility(View.VISIBLE);

			} else {

				activity.personView.setImageResource(R.drawable.login_selector);
				activity.editButton.setVisibility(View.GONE);

			}
			activity.serviceAdapter = new ServiceAdapter2(activity,
					activity.services, activity.editMode);
			activity.serviceGrid.setAdapter(activity.serviceAdapter);

			activity.headerLayout
					.setOnClickListener(new EditModeButtonListener(this));
			activity.downloadDao.registerDataSetObserver(new UpdateProgressObserver(this));
			break;
		case 5:
			// "max" is read with get and cast to Integer, so the sender must store it as an int.
			int max = (Integer) msg.getData().get("max");
			int process = msg.getData().getInt("process");
			int notifyId = msg.getData().getInt("notifyId");
			String serviceUrl = msg.getData().getString("serviceUrl");
			Notification notification = (Notification) activity.downloadMap.get(notifyId);
			// Casting to double avoids integer division. For example, process 512 of max 2048
			// gives 0.25 × 100 = 25, which shows as "25%".
			int percent = (int) ((process / (double) max) * 100);
			notification.contentView.setProgressBar(R.id.update_progress_id, 100, percent,
					false);
			notification.contentView.setTextViewText(R.id.update_percent_id, percent
					+ "%");
			// The percentage is stored with the notification id and URL as the key, and the
			// broadcast and refresh let other screens and this grid show it.
			activity.downloadDao.updateProgress(percent + "", notifyId + "",
					serviceUrl);
			activity.sendBroadcastAction("MYSERVICE_UPDATEACTION");
			activity.refreshAdapter();
			activity.notificationManager.notify(notifyId, notification);

			break;
		case 6:
			notifyId = msg.getData().getInt("notifyId");
			serviceUrl = msg.getData().getString("serviceUrl");
			String filePath = msg.getData().getString("filePath");

			// Status "0" and progress "100" are written before the notification is cancelled, so
			// the stored record shows the download as complete.
			activity.downloadDao.update("0", notifyId + "", serviceUrl);
			activity.downloadDao.updateProgress("100", notifyId + "",
					serviceUrl);
			activity.notificationManager.cancel(notifyId);
			Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The APK MIME type makes Android open the file with the package installer.
			intent.setDataAndType(Uri.fromFile(new File(filePath)),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		}
	}
}
