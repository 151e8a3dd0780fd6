/*
 * Checks a server for a newer build of the app, downloads the package in the background and hands
 * it to the system installer. checkVersion asks the server through VersionUpdateAsyncTask, then
 * offers either to install a package saved earlier or to download an update. Accepting the update
 * runs DownLoadTask, which writes the file, shows its progress in a notification and then sends a
 * message to handler. handler starts the installer and records the file's directory, URL and size
 * in the version_update preferences, which checkAPKExist reads on the next check so the same
 * package is not downloaded twice. appUrl is static, so every instance shares it.
 */
package com.ixtavex.chinaweather.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;

import cn.com.dallanor.api.VersionUpdateAsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;

public class APKDownloader {

	private static final String TAG = "APKDownloader";

	/**
	 * Taken relative to the external storage root and used only when hasSDCard reports mounted
	 * storage.
	 */
	private static final String folderName = "/chinaweather/download"; // 文件夹名

	private static final String RECORD_FILEPATH = "file_path";
	private static final String RECORD_DOWNLOADED = "file_downloaded";
	private static final String RECORD_FILESIZE = "file_size";
	private static final String RECORD_FILEURL = "file_url";

	Context mContext;

	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent pendingIntent;

	/**
	 * Message codes that DownLoadTask sends from its background thread; handler acts on them on
	 * its own thread.
	 */
	private static final int SERVER_ERROR = 0x65;
	private static final int SETUP_APP = 0x66;

	private static final String fileName = "Weather.apk";

	ProgressDialog mLoadingDialog;

	/**
	 * Built without a Looper argument, so it binds to the thread that constructs this object,
	 * which must have a Looper; installAPK and record therefore run there, not on the download
	 * thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SERVER_ERROR:
				// 下载失败提示
				Toast.makeText(mContext, R.string.msg_download_error, Toast.LENGTH_LONG).show();
				break;

			case SETUP_APP:
				// installAPK runs before record, so record stores file.length() as it is after the
				// package check.
				installAPK();
				record();
				break;
			default:
				break;
			}
		}
	};

	public APKDownloader(Context context) {
		this.mContext = context;
		makeNotification();
	}

	/**
	 * Only ever incremented, starting from zero when the instance is created.
	 */
	int downloadedSize;
	long sizeoffile;// 保存文件的总大小
	String fullName = "";// 保存文件的全路径名
	/**
	 * Set by setExitFlag; once true, progress notifications are cancelled and installAPK no longer
	 * starts the installer.
	 */
	boolean exitApp = false;// 是否退出应用的标志
	int progress;// 此为下载进度
	static String appUrl;// apk的下载地址
	File file;

	/**
	 * Returns true only when the preferences mark a finished download and the saved file still
	 * exists with exactly the recorded length. It also points file at that saved location, which
	 * installAPK uses later.
	 */
	public boolean checkAPKExist() {
		boolean result = false;
		try {
			SharedPreferences spf = mContext.getSharedPreferences(
					"version_update", Context.MODE_PRIVATE);
			boolean downloaded = spf.getBoolean(RECORD_DOWNLOADED, false);
			String filePath = spf.getString(RECORD_FILEPATH, "");
			long fileSize = spf.getLong(RECORD_FILESIZE, 0);

			file = new File(filePath, fileName);
			if (downloaded && file.exists() && file.length() == fileSize)
				result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 检查新版本，以供判断市都需要重新下载
	 * 
	 * @param type
	 */
	public void checkVersion(final CheckType type) {
		if (type == null)
			return;
		if (type == CheckType.SETTING)
			showLoadingDialog();

		// The request runs asynchronously, and onPostExecute runs on the main thread to pick one
		// of the outcomes below.
		new VersionUpdateAsyncTask(mContext) {
			@Override
			protected void onPostExecute(String result) {
				if (mLoadingDialog != null)
					mLoadingDialog.cancel();// 关闭等待框
				// 根据返回值，判断是否需要版本更新
				if (StringUtil.isEmpty(result) || result.contains("error")) {// 返回为空或则serv出错
					if (type == CheckType.SETTING)
						showMessageDialog();
					return;
				}

				try {// status msg data
					// {"status":"SUCCESS","msg":"信息","data":{"url":"www.download.example/xxx/xxx.apk"}}
					JSONObject json = new JSONObject(result);
					String status = json.getString("status");
					if (StringUtil.isEmpty(status) || !"SUCCESS".equals(status)) {// 失败
						if (type == CheckType.SETTING)
							showMessageDialog();
						// A non-SUCCESS status also clears the download record, so any package
						// saved earlier is forgotten.
						updatedRecord();
					} else {
						// 成功
						String msg = json.getString("msg");
						JSONObject data = json.getJSONObject("data");
						// Stored in the static field so that DownLoadTask and record can read it
						// later.
						appUrl = data.getString("url");
						boolean downloaded = checkAPKExist();
						// Example: a package saved from URL A is reused only while the server
						// still returns A; a new URL B forces a fresh download even if the saved
						// file is intact.
						if (downloaded && !StringUtil.isEmpty(appUrl)
								&& !appUrl.equals(mContext.getSharedPreferences("version_update",
										Context.MODE_PRIVATE).getString(RECORD_FILEURL, "")))
							downloaded = false;// 已下载的安装包不是当前版本
						// With no URL and no saved package nothing is shown; a matching saved
						// package skips the download and offers an install instead.
						if (StringUtil.isEmpty(appUrl) || downloaded) {// 无更新
							if (downloaded)
								showInstallDialog();
						} else {// 有更新
							showUpdateDialog(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	public void downLoadNewVersion() {
		new DownLoadTask(this).execute();
	}

	public boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Opens no file whose package name differs from this app and deletes it instead. file must
	 * already have been set by checkAPKExist or DownLoadTask.
	 */
	public void installAPK() {
		try {
			if (!isOwnPackage(file)) {
				if (file != null)
					file.delete();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// Needed when an activity is started from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!exitApp) {
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isOwnPackage(File apk) {
		if (apk == null || !apk.exists())
			return false;
		// Reads the archive's manifest without installing it; a file that is not a valid package
		// gives null and counts as foreign.
		PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(
				apk.getPath(), 0);
		return info != null
				&& mContext.getPackageName().equals(info.packageName);
	}

	/**
	 * Called from the constructor, so notificationManager and notification exist before any
	 * progress update reaches showNotification.
	 */
	public void makeNotification() {

		notificationManager = (NotificationManager) mContext
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		CharSequence tickerText = mContext.getText(R.string.updateDownTickerText);

		long when = System.currentTimeMillis();

		// 创建notification
		notification = new Notification(R.drawable.share_icon_72, tickerText,
				when);

		// 添加点击后清除通知
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// 为notification设置点击之后的动作
		Intent notificationIntent = new Intent();
		pendingIntent = PendingIntent
				.getActivity(mContext, 0, notificationIntent, 0);

		// 为notification画上现在的信息
		notification.setLatestEventInfo(mContext, "中国天气通版本下载", "0%",
				pendingIntent);
	}

	/**
	 * Saves the download so checkAPKExist can recognise it later. fullName is the directory, not
	 * the file path, which matches how checkAPKExist rebuilds the File from the path and fileName.
	 */
	public void record() {
		SharedPreferences.Editor e = mContext.getSharedPreferences("version_update",
				Context.MODE_PRIVATE).edit();
		e.putBoolean(RECORD_DOWNLOADED, true);
		e.putString(RECORD_FILEPATH, fullName);
		e.putString(RECORD_FILEURL, appUrl);
		e.putLong(RECORD_FILESIZE, file.length());
		e.commit();
	}

	/**
	 * 8537 is the same id that showNotification posts under, so this removes the progress
	 * notification.
	 */
	public void setExitFlag() {
		exitApp = true;
		// 将notification 取销掉
		notificationManager.cancel(8537);
	}

	public void showInstallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.updateInstallMsgStr);
		builder.setPositiveButton(R.string.btnInstallNow,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						installAPK();
					}
				});

		builder.setNegativeButton(R.string.btnUpdateLater, null);
		builder.show();
	}

	public void showLoadingDialog() {
		mLoadingDialog = ProgressDialog.show(mContext,
				mContext.getString(R.string.app_name),
				mContext.getString(R.string.getVersionStr), true, true);
	}

	public void showMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.app_name);
		builder.setMessage("当前已是最新版本！");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.show();
	}

	/**
	 * Example: p = 42 sets the text to 42% and posts the notification again; p = 100 cancels it
	 * instead, because the download has finished.
	 */
	public void showNotification(int p) {
		if (!exitApp) {
			notification.setLatestEventInfo(mContext, "中国天气通版本下载", "" + p + "%",
					pendingIntent);
			if (100 > p && !exitApp) {
				notificationManager.notify(8537, notification);
			} else {
				notificationManager.cancel(8537);
			}
		} else {
			notificationManager.cancel(8537);
		}
	}

	public void showUpdateDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.app_name);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btnUpdateNow,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// DownLoadTask holds this flag for the whole download, so tapping again
						// while a download runs only shows a toast.
						if (!Application.locationUpdating)
							downLoadNewVersion();
						else {
							// 数据刷新进行中提示
							Toast.makeText(mContext, R.string.msg_is_loading,
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				});

		builder.setNegativeButton(R.string.btnUpdateLater, null);
		builder.show();
	}

	/**
	 * Writes back the defaults that checkAPKExist reads when nothing is stored, so the next check
	 * treats no package as saved.
	 */
	public void updatedRecord() {
		SharedPreferences.Editor e = mContext.getSharedPreferences("version_update",
				Context.MODE_PRIVATE).edit();
		e.putBoolean(RECORD_DOWNLOADED, false);
		e.putString(RECORD_FILEPATH, "");
		e.putString(RECORD_FILEURL, "");
		e.putLong(RECORD_FILESIZE, 0);
		e.commit();
	}

	public enum CheckType {
		MAIN, //主页面
		SETTING; //设置页面
	}

	/**
	 * A static nested class that holds an explicit reference to the downloader and writes its
	 * fields from the background thread.
	 */
	static class DownLoadTask extends AsyncTask<Void, Integer, Void> {

		private final APKDownloader downloader;

		DownLoadTask(APKDownloader downloader) {
			this.downloader = downloader;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Cleared again on every exit path below, including the exception path, so the
				// update dialog is not left blocked after a failure.
				Application.locationUpdating = true;
				File dir = null;// 目录
				if (downloader.hasSDCard()) {
					// 新建目录
					downloader.fullName = Environment.getExternalStorageDirectory()
							.getPath() + folderName;
					dir = new File(downloader.fullName);
					if (!dir.exists())
						dir.mkdirs();
				} else {
					// Without external storage the file goes to the app's files directory;
					// openFileOutput below writes into that same directory, so file names the
					// bytes that are written.
					downloader.fullName = downloader.mContext.getFilesDir()
							.getAbsolutePath();
				}
				downloader.file = new File(downloader.fullName, fileName);// 最终保存下来的文件
				// Removes any older package, so a partial earlier file cannot be taken for this
				// one.
				downloader.file.delete();// 如果存在则清除掉
				HttpGet httpGet = new HttpGet(appUrl);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpGet);

				BufferedInputStream bis = null;// 此为读入流
				FileOutputStream fos = null;// 此为写出流

				// 获取状态码为200则成功
				if (response.getStatusLine().getStatusCode() == 200) {
					// 获取文件的字节数
					bis = new BufferedInputStream(response.getEntity().getContent());
					downloader.sizeoffile = response.getEntity().getContentLength();
					// getContentLength is negative when the server sends no length, and that case
					// is reported as an error because the percentage needs a total.
					if (downloader.sizeoffile >= 0) {
						if (downloader.hasSDCard()) {
							fos = new FileOutputStream(downloader.file);
						} else {
							fos = downloader.mContext.openFileOutput(fileName,
									Context.MODE_WORLD_READABLE);
						}
						byte[] buffer = new byte[1024];
						int len;
						while ((len = bis.read(buffer)) != -1) {
							downloader.downloadedSize += len;
							fos.write(buffer, 0, len);
							// Example: with a total of 2048 bytes, after the first 1024-byte read
							// the progress is 1024 * 100.0 / 2048 = 50.
							publishProgress((int) (downloader.downloadedSize * 100.0 / downloader.sizeoffile));
						}
						fos.flush();
						fos.close();
						bis.close();
						// 已下载完成
						Application.locationUpdating = false;
						// Handled on the handler's thread, which runs installAPK and then record.
						downloader.handler.sendEmptyMessage(SETUP_APP);
					} else {
						// 文件大小未知
						Application.locationUpdating = false;
						downloader.handler.sendEmptyMessage(SERVER_ERROR);
					}
				} else {
					// 服务器返回错误
					Application.locationUpdating = false;
					downloader.handler.sendEmptyMessage(SERVER_ERROR);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Application.locationUpdating = false;
				downloader.handler.sendEmptyMessage(SERVER_ERROR);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Skips repeated values, so the notification is posted again only when the
			// whole-number percentage changes.
			if (downloader.progress != values[0] && !downloader.exitApp) {
				downloader.showNotification(values[0]);
				downloader.progress = values[0];
			}
		}

	}
}
