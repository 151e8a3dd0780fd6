package com.ixtavex.chinaweather.camera.util;

import android.os.Environment;

import java.io.File;

/**
 * Shared state of the camera screen: screen and picture sizes, and where photos are written.
 */
public final class CameraSettings {
	public static int screenWidth;
	public static int screenHeight;
	// smallest supported picture size, set when the camera opens
	public static int width;
	public static int height;
	public static int resolutionMode;
	public static boolean resumed;

	public static String separator = File.separator;
	public static String rootPath = Environment.getExternalStorageDirectory().getPath() + separator + "chinaweather" + separator;
	public static String folderName = "Camera" + separator;
	public static String baseDir = rootPath + "Camera";
	// last photo taken, and the marked copy made for publishing
	public static String photoPath;
	public static String markPhotoPath;
}
