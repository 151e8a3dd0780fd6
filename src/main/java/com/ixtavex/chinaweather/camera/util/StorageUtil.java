package com.ixtavex.chinaweather.camera.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ixtavex.chinaweather.util.ImageUtil;

/**
 * SD card checks for the camera screen.
 */
public final class StorageUtil {
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		return ImageUtil.bitmap2Bytes(bitmap);
	}
}
