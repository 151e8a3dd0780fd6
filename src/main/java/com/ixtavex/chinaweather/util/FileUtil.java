/*
 * Local file helpers: recursive deletion and size summing over a directory tree, and copying an
 * input stream into a file that is recreated from scratch.
 */
package com.ixtavex.chinaweather.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地文件流工具类
 * */
public class FileUtil {
    /**声音文件夹**/
    public static String aduiofileStorageDir = "/sdcard/chinaweather/Recorder/";

	
	// 递归删除文件或文件夹
	public static void deleteDir(File file) {
		// A directory passed in is emptied but not removed itself; each child is emptied first,
		// then deleted.
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				File file2 = new File(file, children[i]);
				deleteDir(file2);
				file2.delete();
			}
		} else {
			file.delete();
		}
	}
	public static long getLength(File file) {// 计算文件或目录的长度
		long length = 0;
		// Sums the byte lengths of every regular file beneath a directory; directory entries add
		// nothing themselves.
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				File file2 = new File(file, children[i]);
				length += getLength(file2);
			}
			return length;
		} else {
			length = file.length();
		}
		return length;
	}
	
   /**
    * Closes the caller's stream as well as the file stream and wraps any failure in a
    * RuntimeException; a partly written file stays in place.
    */
   public static void output(InputStream is, File file) {
    	FileOutputStream fos = null;
		try {
			if(file.exists()) {
				file.delete();//先删除已存在文件
			}
			file.getParentFile().mkdirs();//创建目录
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] buf =  new byte[1024];
			int len = 0;
			while((len=is.read(buf)) > 0) {
				fos.write(buf, 0, len);//向文件写入字节
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if(is != null) {
				try {is.close();} catch (IOException e) {}
			}
			if(fos != null) {
				try {fos.close();} catch (IOException e) {}
			}
		}
    }
	
	
}
