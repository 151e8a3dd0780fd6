/*
 * Captures an activity window as a bitmap and writes bitmaps to JPEG files for sharing. The
 * constructor casts its context to Activity, so it must be given one. That activity supplies the
 * internal files directory used when external storage is not mounted. saveBitmaps passes each
 * bitmap with its list index to saveBitmap and collects only the files that were written.
 */
package com.ixtavex.chinaweather.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Display;
import android.view.View;

import com.ixtavex.chinaweather.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片存储器
 * 
 */
public final class ImageSaver {
	private Activity activity;

	public ImageSaver(Context context) {
		activity = (Activity) context;

	}

	/**
	 * 截取屏幕
	 * 
	 * @param activity
	 */
	public static Bitmap captureScreen(Activity activity) {
		// View是你需要截图的View
		try {
			// The decor view is laid out to the full display size before drawing, so the cached
			// image covers the whole screen; any exception yields null.
			View view = activity.getWindow().getDecorView();
			Display display = activity.getWindowManager().getDefaultDisplay();
			view.layout(0, 0, display.getWidth(), display.getHeight());

			view.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	private File saveBitmap(Bitmap bitmap, int i) {
		File file = null;
		try {
			String file_name = null;

			// The index picks the name prefix and the current time in milliseconds keeps names
			// apart, e.g. index 1 gives pic_two, then the timestamp, then .jpg.
			if (i == 0) {
				file_name = "pic_one" + System.currentTimeMillis() + ".jpg";
			} else if (i == 1) {
				file_name = "pic_two" + System.currentTimeMillis() + ".jpg";
			} else if (i == 2) {
				file_name = "pic_three" + System.currentTimeMillis() + ".jpg";
			}
			File picFile;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				picFile = new File(Environment.getExternalStorageDirectory(),
						file_name);
			} else {
				picFile = new File(activity.getFilesDir(), file_name);
			}
			if (picFile.exists()) {
				picFile.delete();
			}
			// The bitmap is written as JPEG at quality 100; an IOException leaves file null, so
			// saveBitmaps drops this bitmap.
			OutputStream fileOutputStream = new FileOutputStream(picFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.close();
			file = picFile;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public final ArrayList<File> saveBitmaps(ArrayList<Bitmap> bitmaps) {
		if (StringUtil.isEmpty(bitmaps)) {
			return null;
		}
		ArrayList<File> files = new ArrayList<File>();
		for (int i = 0; i < bitmaps.size(); i++) {
			File file = saveBitmap(bitmaps.get(i), i);
			if (file != null) {
				files.add(file);
			}
		}
		return files;
	}

}
