/*
 * Streams one HTTP download into a file and reports progress through an Android Handler and two
 * broadcasts. Bytes move from the connection's input stream in 512-byte reads to the output
 * stream. Progress messages with what 5 go out at most about once a second, plus once at the end,
 * and a what 6 message signals completion. On any exception, every row in DownloadDao is marked
 * paused and this entry's progress is cleared.
 */
package com.ixtavex.chinaweather.downLoad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoader {
    /**
     * Blocks the calling thread until the whole body is read; DownLoadTask calls it from its own
     * thread.
     */
    public static void download(Context context,String filePath,String strUrl,int notifyId,Handler handler,DownloadDao downloadDao) {
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection httpurlconnection = null;
        try {
            URL url = new URL(strUrl);
            File file = new File(filePath);
            // Without writable external storage, the URL's last segment is opened in the app's
            // private files directory, and filePath is not used for writing.
            if (!DownLoadUtil.isExternalStorageAvailable()) { // 保存在data/data/包名/files中
                String fileName = strUrl.substring(strUrl.lastIndexOf("/") + 1, strUrl.length());
                // 全局可读的模式
                fos = context.openFileOutput(fileName,
                        Context.MODE_WORLD_READABLE);
            } else { // 保存在SD卡中
                fos = new FileOutputStream(file);
            }
            httpurlconnection = (HttpURLConnection) url.openConnection();
            // Connect timeout is 5000 ms; the read timeout is left at its default.
            httpurlconnection.setConnectTimeout(5000);
            httpurlconnection.setRequestProperty("User-Agent", "Android");
            httpurlconnection.setRequestProperty("Connection", "Keep-Alive");
            // Asking for identity encoding keeps the body uncompressed, so the byte count can be
            // compared with Content-Length.
            httpurlconnection.setRequestProperty("Accept-Encoding", "identity");
            // getContentLength returns -1 when the length is unknown, and then the later ">= max"
            // checks pass for any byte count.
            int max = httpurlconnection.getContentLength();// 获取文件大小
            is = httpurlconnection.getInputStream();
            byte[] buffer = new byte[512];
            int len = 0;
            int changeLen = 0;
            // Time of the last progress report, used to throttle the messages below.
            long alreadyUpdateTime = System.currentTimeMillis();
            while ((len = is.read(buffer)) != -1) {
                if (len > 0) {
                    fos.write(buffer, 0, len);
                    changeLen = changeLen + len;
                    // A report is sent only after more than 1000 ms since the previous one: if
                    // reads arrive steadily over 3.5 s, about three reports are sent inside the
                    // loop.
                    if (System.currentTimeMillis() - alreadyUpdateTime > 1000l) {
                        // 更新一次UI界面
                        Message message = Message.obtain();
                        // what 5 carries the bytes so far as "process", the total as "max", and
                        // notifyId and serviceUrl to identify the download.
                        message.what = 5;
                        Bundle bundle = new Bundle();
                        bundle.putInt("process", changeLen);
                        bundle.putInt("max", max);
                        bundle.putInt("notifyId", notifyId);
                        bundle.putString("serviceUrl", strUrl);
                        message.setData(bundle);
                        handler.sendMessage(message);
                        alreadyUpdateTime = System.currentTimeMillis();
                        // Both broadcasts carry only an action string and no extras.
                        sendUpdateBroadcast(context,"MYSERVICE_UPDATEACTION");
                        sendUpdateBroadcast(context,"CITY_UPDATEACTION");
                    }
                }
            }
            // 读取完毕，最后更新一次进度
            if (changeLen >= max) {
                Message message = Message.obtain();
                message.what = 5;
                Bundle bundle = new Bundle();
                bundle.putInt("process", changeLen);
                bundle.putInt("max", max);
                bundle.putInt("notifyId", notifyId);
                bundle.putString("serviceUrl", strUrl);
                message.setData(bundle);
                handler.sendMessage(message);
                sendUpdateBroadcast(context,"MYSERVICE_UPDATEACTION");
                sendUpdateBroadcast(context,"CITY_UPDATEACTION");
            }
            // 刷新字节
            fos.flush();
            fos.close();
            // 关闭资源
            is.close();
            // 全部完成
            if (file.length() >= max) {
                // 设置send
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putInt("notifyId", notifyId);
                bundle.putString("serviceUrl", strUrl);
                bundle.putString("filePath", filePath);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Sets downloadState "0" on every row in the table, not just this download's.
            downloadDao.updateAll("0");// 设置下载全为暂停
            // This entry's progress becomes the empty string.
            downloadDao.updateProgress("",notifyId+"",strUrl);//设置下载条目进度为没值
            e.printStackTrace();
        }
    }
    /*
    	 * 发送广播
    	 */
    public static void sendUpdateBroadcast(Context context,String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Sent as an implicit broadcast through the application context, so it is not tied to the
        // caller's lifecycle.
        context.getApplicationContext().sendBroadcast(intent);
    }
}
