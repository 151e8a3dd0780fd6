package cn.com.dallanor.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases shipped in assets (weather_inf.db): the first use copies the asset into the
 * app's database folder, later uses open that copy.
 */
public class AssetsDatabaseManager {

	private static AssetsDatabaseManager manager = null;

	private final Context context;

	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		if (manager == null) {
			manager = new AssetsDatabaseManager(context.getApplicationContext());
		}
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	/**
	 * @return the open database, or null if the asset cannot be read
	 */
	public synchronized SQLiteDatabase getDatabase(String dbName) {
		SQLiteDatabase db = databases.get(dbName);
		if (db != null && db.isOpen()) {
			return db;
		}
		File file = context.getDatabasePath(dbName);
		if (!file.exists() && !copyAsset(dbName, file)) {
			return null;
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		databases.put(dbName, db);
		return db;
	}

	public synchronized void closeDatabase(String dbName) {
		SQLiteDatabase db = databases.remove(dbName);
		if (db != null) {
			db.close();
		}
	}

	private boolean copyAsset(String dbName, File file) {
		file.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(dbName);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			file.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
