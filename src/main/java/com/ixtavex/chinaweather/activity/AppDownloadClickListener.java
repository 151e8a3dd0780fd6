/*
 * Handles the download button of an app-download choice dialog. It closes the dialog, then does
 * one of three things: opens the app if its package is already installed, reports that the
 * download is already queued, or registers a progress notification and starts a background
 * download. addNotification receives the activity's notification manager and pendingMap along with
 * the numeric app id, and the download task is given the activity's handler.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.downLoad.DownLoadTask;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.widget.AbsDialog;

/**
 * 下载选择对话框下载按钮监听事件
 */
final class AppDownloadClickListener implements View.OnClickListener {
    private final AbsDialog dialog;
    private final String appId;
    private final String downloadUrl;
    private final String title;
    private final String packageName;
    final CityServiceActivity1 activity;
    
    /**
     * 事件构造器
     * 
     * @param activity1 所属页面
     * @param dialog 对话框实例
     * @param packageName 应用包名
     * @param appId 应用id
     * @param downloadUrl 应用下载路径
     * @param title 应用标题
     */
    AppDownloadClickListener(final CityServiceActivity1 activity1, final AbsDialog dialog, final String packageName, final String appId,
            final String downloadUrl, final String title) {
    	activity = activity1;
        this.dialog = dialog;
        this.packageName = packageName;
        this.appId = appId;
        this.downloadUrl = downloadUrl;
        this.title = title;
    }
    
    @Override
    public final void onClick(final View v) {
        // The dialog is closed first, so it goes away whichever branch runs below.
        dialog.cancel();
        // 应用已存在时直接进入应用
        if (DownLoadUtil.checkApkExist(packageName, activity)) {
            // An installed app is opened instead of being downloaded again, and the check uses
            // only the package name.
            DownLoadUtil.EnterAppDirect(packageName, activity);
        } else if (activity.downloadDao.isDownLoad(appId, downloadUrl)) {
            Toast.makeText(activity, "应用已经在任务列表中", Toast.LENGTH_SHORT).show();
        } else {
            // appId must be a decimal integer string: "1024" becomes id 1024, which serves as both
            // the notification id and the download task id, and a non-numeric id throws
            // NumberFormatException before any notification is added.
            final int id = Integer.parseInt(appId);
            DownLoadUtil.addNotification(activity, activity.notificationManager, activity.pendingMap,
                    id, title);
            // 取得文件路径
            final String filePath = DownLoadUtil.getFilePath(downloadUrl, activity);
            if(filePath == null){
                Toast.makeText(activity, "sd卡不存在", Toast.LENGTH_SHORT).show();
            }
            new DownLoadTask(activity, filePath, downloadUrl, id, activity.handler).start();
        }
    }
}
