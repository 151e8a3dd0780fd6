/*
 * Loads an image by URL through a per-URL cache file in the app's files directory, reporting
 * start, success or error to an ImageCallBack. getImageAsync calls start, then decodes a cached
 * file on the calling thread if one exists. Otherwise it hands the URL to a DownloadImageSync
 * task, which downloads into that file, decodes it off the main thread and reports back in
 * onPostExecute. FileType picks the cache subdirectory, and deleteAllFiles empties it before a
 * typed download.
 */
package com.ixtavex.chinaweather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载图片并缓存到 files目录/cacheimg 中<br>
 * 使用方法如下：<br>
 * new ImageDownload().getImageAsync(Activity.this, FileType.SPLASH, url, new ImageCallBack(){ <br>
 * 	public void start () {<br>
 * 		//开始下载 <br>
 * 	}
 * 		
 * 	public void success (Bitmap b) { <br>
 * 		//成功下载 <br>
 * 	}
 * 		
 * 	public void error (Exception e) { <br>
 * 		//下载失败 <br>
 * 	}
 * });
 * 
 * */
public class ImageDownload {
	// 递归删除目录下的所有文件（目录本身保留）
	public static void deleteAllFiles(File root) {
		   if (root != null) {
			   if (root.isDirectory() ) {
				   File files[] = root.listFiles();
				   for (int i = 0; i < files.length; i++) {
					   deleteAllFiles(files[i]);
				   }
			   }
			   else if(root.isFile()){
				   root.delete();
			   }
		   }
	}

	/**
	 * Example: type SPLASH and a URL give <files dir>/cacheimg/splash/<MD5 of URL>.tmp; a null
	 * type puts the file directly in the files directory.
	 */
	public void getImageAsync(final Context context, FileType type, String pchURL,
			final ImageCallBack callBack) {
		// Null URLs, or ones StringUtil.isEmpty accepts, go straight to error without start being
		// called.
		if (pchURL != null && !StringUtil.isEmpty(pchURL)) {
			File f = null;
			if(callBack != null){
				callBack.start();
			}
			
			Bitmap bitmap = null;
			try {
				// 取得保存目录
				String fileSubDir = "";
				if (type != null) {
					fileSubDir = FileType.getDir(type);
				}
				// 要保存的文件名
				String photoFile = MD5.MD5Encode(pchURL) + ".tmp";
				
				// 保存的文件
				f = new File(context.getFilesDir() + fileSubDir, photoFile);
				// On a cache miss the method returns at once, and the result arrives later through
				// the task's callbacks.
				if (!f.exists()) {
					DownloadImageSync d = new DownloadImageSync(pchURL,type, f,callBack);
					d.execute();
					return;	
				} else {
					// A file that exists but can't be decoded gives null and is reported as an
					// error, and it is deleted so a later call downloads it again.
					bitmap = BitmapFactory.decodeFile(f.getPath());
					if (bitmap == null) {
						f.delete();
					}
				}
						
				if(callBack != null){
					if (bitmap != null) {
						callBack.success(bitmap);
					} else {
						callBack.error(new NullPointerException("Image Is Null"));
					}
				}
				
			} catch (Exception e) {
				// Any exception drops the cache file so the next call downloads afresh.
				if (f != null) {
					f.delete();
				}
				if (bitmap != null && !bitmap.isRecycled()) {
				    bitmap.recycle();
				}
				if(callBack != null){
					callBack.error(e);
				}
			}
			
		} else {
			if (callBack != null) {
				callBack.error(new Exception("pic url is null"));
			}
		}
		
	}

	/**
	 * Downloads and decodes in doInBackground and delivers the outcome in onPostExecute; the
	 * fields carry that outcome between the two steps.
	 */
	class DownloadImageSync extends AsyncTask {

		private String path;
		private ImageCallBack callBack;
		private Bitmap mBitmap = null;
		private Exception mError;
		private File mCacheFile;
		private FileType type;

		public DownloadImageSync(String path,FileType type, File f,
				ImageCallBack callBack) {
			this.path = path;
			this.mCacheFile = f;
			this.callBack = callBack;
			this.type = type;
		}

		@Override
		protected Object doInBackground(Object... params) {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream os = null;

			// A typed request empties its whole type directory first, so after a download that
			// directory holds only the newest image; untyped requests clear nothing.
			if (type != null) {
				File parentdirs =  mCacheFile.getParentFile();
				parentdirs.mkdirs();
				mCacheFile.delete();
				ImageDownload.deleteAllFiles(parentdirs);
			}

			try {
				conn = (HttpURLConnection) new URL(path).openConnection();
				// The connect timeout is in milliseconds, so five seconds; no read timeout is set.
				conn.setConnectTimeout(5 * 1000);
				is = conn.getInputStream();
				mCacheFile.createNewFile();
				os = new FileOutputStream(mCacheFile);
				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies until end of stream (-1), in chunks of up to 1024 bytes.
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.flush();
			} catch (Exception e) {
				if (mCacheFile != null) {
					mCacheFile.delete();
					// Nulling the file skips decoding, so onPostExecute reports only the error
					// after a failed download.
					mCacheFile = null;
				}

				mError = e;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}

				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
				}

				if (conn != null) {
					conn.disconnect();
				}
			}

			if (mCacheFile != null) {
				try {
					// Undecodable data yields null without throwing, so the file is deleted and
					// the result is reported as an error.
					mBitmap = BitmapFactory.decodeFile(mCacheFile.getPath());
					if (mBitmap == null) {
						mCacheFile.delete();
						mError = new NullPointerException("Image Is Null");
					}
				} catch (Exception e) {
					if (mCacheFile != null) {
						mCacheFile.delete();
					}
					if (mBitmap != null) {
						if (!mBitmap.isRecycled()) {
							mBitmap.recycle();
						}
						mBitmap = null;
					}
					mError = e;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Success and error are exclusive here: decoding sets either mBitmap or mError, and a
			// failed download sets only mError. Clearing mBitmap drops the task's reference once
			// the bitmap is handed over.
			if (callBack != null && mBitmap != null) {
				callBack.success(mBitmap);
				mBitmap = null;
			}
			if (callBack != null && mError != null) {
				callBack.error(mError);
			}
		}
	}

	/**
	 * Cache subdirectory for each image kind, relative to the app's files directory.
	 */
	public enum FileType {
		
		ADVERTISE("/cacheimg/advertise"),
		SPLASH("/cacheimg/splash"),
		CITYSERVICE("/cacheimg/cityservice"),
		UPGRADEPAGE("/cacheimg/upgradepage"),
		PROBACKGROUND("/cacheimg/probackground"),
		ABOUT("/cacheimg/about");
		
		private String dir;
		private FileType(String dir) {
			this.dir = dir;
		}
		
		/**
		 * Returns the constant's own path for any non-null value and null for null.
		 */
		public static String getDir(FileType ft) {

			for (FileType type : FileType.values()) {
				if (type == ft) {
					return ft.dir;
				}
			}
			return null;
		}
	}

	public interface ImageCallBack {

		public void start() ;
		
		public void success (Bitmap b);
		
		public void error (Exception e);
	}

}
