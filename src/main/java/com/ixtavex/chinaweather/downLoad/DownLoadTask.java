/*
 * Runs one download on its own thread. It first resets the download_info row for this notifyId and
 * URL, then hands off to DownLoader, which streams the file and reports progress through the given
 * handler.
 */
package com.ixtavex.chinaweather.downLoad;

import android.content.Context;
import android.os.Handler;

public class DownLoadTask extends Thread {

    private Context context;
    private String filePath;
    private String strUrl;
    private int notifyId;
    private Handler handler;
    private DownloadDao downloadDao;

    public DownLoadTask(Context context,String filePath,String strUrl,int notifyId,Handler handler){
        this.context = context;
        this.filePath = filePath;
        this.strUrl  = strUrl;
        this.notifyId = notifyId;
        this.handler = handler;
        // Each task owns a separate DownloadDao instance.
        downloadDao = new DownloadDao(context);
    }

    @Override
    public void run() {
        // The notifyId, as a string, is used as the serviceId key, and any earlier row for the
        // same pair is removed so only the fresh row remains.
        if(downloadDao.find(notifyId+"",strUrl)){
            downloadDao.delete(notifyId+"",strUrl);
        }
        // The arguments map to downloadState "1", serviceId, serviceUrl and progress "0";
        // DownloadDao.isDownLoad treats state "1" as downloading.
        downloadDao.insert("1",notifyId+"",strUrl,"0");
        DownLoader.download(context, filePath, strUrl, notifyId, handler, downloadDao);
    }
}
