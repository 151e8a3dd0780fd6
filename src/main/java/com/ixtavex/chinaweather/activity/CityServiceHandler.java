/*
 * Main-thread handler that turns background results into UI updates for CityServiceActivity1.
 * Message 2 rebuilds the service grid from the loaded list, filtered to the current province.
 * Message 3 reports a failed request. Message 5 applies download progress to a notification, the
 * download record and the adapter. Message 6 finishes a download and opens the package installer
 * on the saved file.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CustomServiceAdapter;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.MyToast;

import java.io.File;
import java.util.List;

final class CityServiceHandler extends Handler
{
  final CityServiceActivity1 activity;

  CityServiceHandler(CityServiceActivity1 paramCityServiceActivity)
  {
    this.activity = paramCityServiceActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Runs before the switch, so every message, even an unknown code, ends the loading state.
    this.activity.loadingView.setVisibility(8);
    switch (paramMessage.what)
    {
    case 2:
    {
      String str1 = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
      // The grid shows only the entries for the configured province, not the whole serviceList.
      List localList = CityServiceActivity1.filterByProvince(str1, this.activity.serviceList);
      this.activity.adapter = new CustomServiceAdapter(this.activity, localList);
      this.activity.serviceGrid.setAdapter(this.activity.adapter);
      return;
    }
    case 3:
      MyToast.show(this.activity, "请求失败,请检查网络", 1);
      return;
    case 5:
    {
      // max is read with get and a cast, so a missing value throws here instead of defaulting to
      // 0.
      int i = (((Integer)paramMessage.getData().get("max")).intValue());
      int j = (paramMessage.getData().getInt("process"));
      int k = (paramMessage.getData().getInt("notifyId"));
      String str2 = paramMessage.getData().getString("serviceUrl");
      Notification localNotification = ((Notification)this.activity.pendingMap.get(k));
      // The division is done in double so it is not truncated. For example, process 30 of max 120
      // gives 0.25 * 100 = 25. With max 0 the result is Infinity or NaN, which the int cast turns
      // into Integer.MAX_VALUE or 0.
      int m = (int)((double) j / i * 100.0D);
      localNotification.contentView.setProgressBar(R.id.update_progress_id, 100, m, false);
      localNotification.contentView.setTextViewText(R.id.update_percent_id, m + "%");
      // Progress and notification id are stored as strings, keyed together with the service URL.
      this.activity.downloadDao.updateProgress(new StringBuilder(String.valueOf(m)).toString(), new StringBuilder(String.valueOf(k)).toString(), str2);
      this.activity.refreshAdapter();
      this.activity.sendActionBroadcast("CITY_UPDATEACTION");
      this.activity.notificationManager.notify(k, localNotification);
      return;
    }
    case 6:
    {
      int notifyId = paramMessage.getData().getInt("notifyId");
      String str3 = paramMessage.getData().getString("serviceUrl");
      String str4 = paramMessage.getData().getString("filePath");
      // Stores state "0" and progress "100" for this id and URL before the notification is
      // cancelled and the installer launched.
      this.activity.downloadDao.update("0", new StringBuilder(String.valueOf(notifyId)).toString(), str3);
      this.activity.downloadDao.updateProgress("100", new StringBuilder(String.valueOf(notifyId)).toString(), str3);
      this.activity.notificationManager.cancel(notifyId);
      Toast.makeText(this.activity, "下载完成", 1).show();
      // The completed file is opened with the package-archive MIME type, which hands it to the
      // system installer.
      Intent localIntent = new Intent("android.intent.action.VIEW");
      localIntent.setDataAndType(Uri.fromFile(new File(str4)), "application/vnd.android.package-archive");
      this.activity.startActivity(localIntent);
      return;
    }
    default:
      return;
    }
  }
}
