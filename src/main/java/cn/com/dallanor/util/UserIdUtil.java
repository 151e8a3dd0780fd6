/*
 * Finds and stores a user id that must be exactly fifteen digits. It looks first in a private
 * SharedPreferences file, then in a properties file on external storage. getUserId checks the
 * cached value with checkUserIdIntact. If that fails, it reads the file, and a valid file value is
 * copied back into the cache. A valid cached value is never written back to the file. Only
 * saveUserIdAll writes both places. When neither source holds a valid id, the caller gets "".
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 保存和获取用户id
 * 
 */
public class UserIdUtil {

	/** 存放用户id的sd卡路径 */
	private static final String USER_SD_FILE_PATH = "/weather/";
	/** 存放用户id的sd文件名称 */
	private static final String USER_SD_FILE_NAME = "init.properties";
	/** 用户id */
	private static final String USER_ID = "user_id";

	/**
	 * 检查用户id是否完整
	 */
	private static boolean checkUserIdIntact(final String userId){
		// A null id can come from getUserIdinFile when the file exists but lacks the user_id key.
		if(null==userId){
			return false;
		}
		Pattern p = Pattern.compile(UtilConstants.REG_UUID);
		Matcher m = p.matcher(userId);
		// matches() needs the whole string to fit, so "123456789012345" passes, while 14 digits,
		// 16 digits or "" fail.
		boolean isMatch = m.matches();
		return isMatch;
	}
	
	/**
	 * 获取用户id<br>
	 * 先去缓存中找用户id，再去sd中找，如果有则更新缓存
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserId(Context context) {
		
		// The cache returns "" when unset, and "" fails the check, so an empty cache falls through
		// to the file.
		String userId=getUserIdinCache(context);
		if (checkUserIdIntact(userId)) {
			return userId;
		}
		
		// 从sd卡获取
		userId = getUserIdinFile();
		if (checkUserIdIntact(userId)) {
			// 保存在缓存
			saveUserIdInCache(context, userId);
			return userId;
		}
		
		// 没找到
		return "";
	}

	/**
	 * 从缓存获取用户id
	 * 
	 * @param context
	 * @return 用户id，如果没有则返回""
	 */
	private static String getUserIdinCache(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(UtilConstants.USER_CACHE,
				Context.MODE_PRIVATE);
		return settings.getString(USER_ID, "");
	}

	/**
	 * 从文件获取用户id
	 * 
	 * @return 用户id，如果没有则返回""
	 */
	private static String getUserIdinFile() {
		String userId = "";
		// If storage is not mounted, userId stays "" and is returned.
		String sdstate = Environment.getExternalStorageState();
		if (sdstate.equals(Environment.MEDIA_MOUNTED)) { // 判断SD卡是否就绪
			// 获取到SD卡对应的存储目录
			String sdCardDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// 读取指定文件的输入流
			String filePath = sdCardDir + USER_SD_FILE_PATH + USER_SD_FILE_NAME;
			File f = new File(filePath);
			if (!f.exists()) {
				return "";
			}
			Properties props = new Properties();
			try {
				props.load(new FileInputStream(filePath));
				// getProperty gives null when the key is absent, so this method can return null as
				// well as "".
				userId = props.getProperty(USER_ID);
			} catch (FileNotFoundException e) {
				return "";
			} catch (IOException e) {
				return "";
			} catch (Exception e) {
				return "";
			}
		}
		return userId;
	}

	/**
	 * 缓存和sd卡都保存用户id
	 * 
	 * @param context
	 * @param userId
	 *            用户id
	 */
	public static void saveUserIdAll(Context context, String userId) {
		// 保存在缓存
		saveUserIdInCache(context, userId);
		// 保存在文件
		saveUserIdInFile(userId);
	}

	/**
	 * 只保存用户id在缓存
	 * 
	 * @param context
	 * @param userId
	 *            用户id
	 */
	private static void saveUserIdInCache(Context context, String userId) {
		SharedPreferences settings = context.getSharedPreferences(UtilConstants.USER_CACHE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(USER_ID, userId);
		e.commit();
	}

	/**
	 * 只保存用户id在文件
	 * 
	 * @param userId
	 */
	private static void saveUserIdInFile(String userId) {
		String sdstate = Environment.getExternalStorageState();
		if (sdstate.equals(Environment.MEDIA_MOUNTED)) { // 判断SD卡是否就绪
			// 获取到SD卡对应的存储目录
			String sdCardDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// 读取指定文件的输入流
			String filePath = sdCardDir + USER_SD_FILE_PATH + USER_SD_FILE_NAME;
			File f = new File(filePath);
			if (!f.exists()) {
				// mkdir creates only the last directory level, which is enough here because the
				// parent is the storage root. If createNewFile fails, nothing is written.
				String dirPath = sdCardDir + USER_SD_FILE_PATH;
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdir();
				}
				try {
					f.createNewFile();
				} catch (IOException e2) {
					return;
				}
			}
			// A fresh, empty Properties is stored over the file, so any other keys in it are lost
			// and only user_id remains. All write errors are swallowed.
			Properties props = new Properties();
			try {
				OutputStream fos = new FileOutputStream(filePath);
				props.setProperty(USER_ID, userId);
				props.store(fos, "");
				fos.close();// 关闭流
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
	}

}
