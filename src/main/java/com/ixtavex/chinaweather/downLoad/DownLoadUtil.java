/*
 * Static helpers for downloads: launching or detecting an installed package, posting a status-bar
 * notification with a progress bar for a new download, and choosing where a downloaded file lives.
 * The path helpers take the file name from the URL's last path segment. They place the file in the
 * external storage root when it is mounted writable, and otherwise in the app's files directory.
 * DownLoader calls isExternalStorageAvailable to make the same choice when it opens its output
 * stream.
 */
package com.ixtavex.chinaweather.downLoad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.RemoteViews;

import com.ixtavex.chinaweather.R;

import java.io.File;
import java.util.HashMap;

public class DownLoadUtil {
    // 跳转应用
    public static void EnterAppDirect(String packageName,Context context) {
        // Uses the launch intent PackageManager reports for the package, so the package must be
        // installed and have a launch activity; checkApkExist can test the first.
        Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(mIntent);
    }
    /**
     *添加通知
     * @param context 上下文
     * @param notificationManager //固定参数
     * @param hashMap
     * @param notifyId 通知id
     * @param fileName 文件名字
     */
    public static void addNotification(Context context,
                                       NotificationManager notificationManager,
                                       HashMap hashMap,
                                       int notifyId,
                                       String fileName){
        // The old entry is dropped and a new one is put back under the same key at the end, so the
        // map holds at most one Notification per notifyId.
        if (hashMap.containsKey(notifyId)){
            hashMap.remove(notifyId); //如果有原来的通知就先删除
        }
        //显示到状态栏去
        NotificationManager manager = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE); //通知的服务
        //通知对象
        Notification mNotification = new Notification(R.drawable.icon_download, fileName
                + "加入下载任务", System.currentTimeMillis());
        mNotification.icon = R.drawable.icon_download;
        // 通知内容的显示视图
        mNotification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.update_notification);
        // 左侧图标
        mNotification.contentView.setImageViewResource(R.id.update_image_id,
                R.drawable.icon_download);
        // 内容文字
        mNotification.contentView.setTextViewText(R.id.update_text_id, fileName
                + "正在下载");
        // The content intent wraps an empty Intent with request code 0.
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, intent, 0);
        mNotification.contentIntent = contentIntent;
        //设置滚动条
        mNotification.contentView.setProgressBar(R.id.update_progress_id, 100, 0, false);
        //  显示的百分比
        mNotification.contentView.setTextViewText(R.id.update_percent_id, "0%");
        // 设置通知
        manager.notify(notifyId, mNotification);
        // 存入下载任务管理器
        hashMap.put(notifyId, mNotification);
    }
    /**
     * 判断某个软件是否安装在本地
     * @param packageName 包名
     * @param context
     */
    public static boolean checkApkExist(String packageName,Context context) {
        // Stays false when getPackageInfo throws NameNotFoundException, which means the package is
        // not installed.
        boolean bFlag = false;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            if(packageInfo != null){
                bFlag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bFlag;
    }

    /**
     * 获取文件.
     *
     * @param url
     *            url
     * @return 文件.
     */
    public static File getFile(String url,Context context) {
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        // Only picks a location; no file is created here.
        if (isExternalStorageAvailable()) {
            File file = new File(Environment.getExternalStorageDirectory(),fileName);
            return file;
        } else {
            File file = new File(context.getFilesDir().getPath(),fileName);
            return file;
        }
    }

    /**
     * 获取文件路径.
     *
     * @param url
     *            url
     * @return 文件路径.
     */
    public static String getFilePath(String url,Context context) {
		// The file name comes from the URL's last segment, as in getFile, but only the path string
		// is returned.
		String fileName = url
				.substring(url.lastIndexOf("/") + 1, url.length());
        if (isExternalStorageAvailable()) {
            File file = new File(Environment.getExternalStorageDirectory(),fileName);
            return file.getPath();
        } else {
            File file = new File(context.getFilesDir().getPath(),fileName);
            return file.getPath();
        }
    }

    public static String getPath(String url){
        // Returns null when external storage is not writable; unlike getFilePath, there is no
        // fallback to the files directory.
        String path = null;
        if (isExternalStorageAvailable()) {
            String fileName = url
                    .substring(url.lastIndexOf("/") + 1, url.length());
            File file = new File(Environment.getExternalStorageDirectory(),fileName);
            path = file.getPath();
        }
        return path;
    }

    /**
     * 判断外部存储器（SD卡）是否可用
     *
     * @return
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // True only when the state is MEDIA_MOUNTED; removed, unmounted or read-only storage all
        // give false.
        if (Environment.MEDIA_MOUNTED.equals(state)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
}
