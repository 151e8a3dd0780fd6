/*
 * Stores app settings as key/value rows in a SQLite table named config, with each value saved as
 * UTF-8 bytes in a BLOB column. init creates the one shared instance and opens the writable
 * database, and getInstance returns null until then. The named getters and setters are thin
 * wrappers that pass fixed keys to getItem and setItem, and every setItem call tells the
 * registered observers which key was written.
 */
package com.ixtavex.chinaweather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObservable;
import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;

import java.util.Date;

public class Config extends SQLiteOpenHelper {
	/** 微信APP_ID */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Set only by init, which checks for null first, so later init calls keep the first context.
	 */
	private static Config mInstance = null;
	private final DataSetObservable mObservable = new DataSetObservable();

	public static Config getInstance() {
		return mInstance;
	}

	public static void init(Context context) {
		if (mInstance == null) {
			mInstance = new Config(context);
			mInstance.db = mInstance.getWritableDatabase();
		}
	}

	private SQLiteDatabase db = null;

	public Config(Context context) {
		// The database file name is the class's full name plus .db; because the version is 1,
		// onCreate runs once, when the file is first opened.
		super(context, Config.class.getName() + ".db", null, 1);
	}

	public void deleteItem(String key) {
		try {
			db.delete("config", "key=?", new String[] { key });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCurrentCity() {
		return getItem("Config.CURRENT_CITY");
	}

	/**
	 * Does not read the table; it formats the current time with DateUtil.
	 */
	public String getCurrentDate() {
		Date date = new Date();
		return DateUtil.formatDate(date);// 当前日期
	}

	public String getDisplayCity() {
		return getItem("Config.DISPLAY_CITY");
	}

	public String getDtaeShow() {
		return getItem("Config.CURRENT_DATE_SHOW");
	}

	/**
	 * Returns null both for a missing key and for a stored empty value, so callers cannot tell the
	 * two apart.
	 */
	public String getItem(String key) {
		if (StringUtil.isEmpty(key))
			throw new NullPointerException("Config get item Key is null !!!");
		String result = null;
		Cursor cs = db.query("config", new String[] { "value" }, "key=?",
				new String[] { key }, null, null, null, null);
		try {
			if (cs.moveToNext()) {
				// Values are read as raw bytes and decoded as UTF-8, the same encoding setItem
				// uses.
				result = new String(cs.getBlob(0), "UTF-8");
				if (StringUtil.isEmpty(result))
					result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null)
				cs.close();
		}
		return result;
	}

	public String getMessageReceive() {
		return getItem("Config.CURRENT_MESSAGE_RECEIVE_MANNER");
	}

	public String getNotificationFlag(String key) {
		return getItem(key);
	}

	public String getTemperatureUnit() {
		return getItem("Config.CURRENT_TEMPERATURE_UNIT");
	}

	public String getUpdateManner() {
		return getItem("Config.CURRENT_UPDATE_MANMER");
	}

	public String getUpdateTime(String key) {
		return getItem(key);
	}

	public String getWarningReceive() {
		return getItem("Config.CURRENT_WARNING_RECEIVE_MANNER");
	}

	public String getWeatherReceive() {
		return getItem("Config.CURRENT_WEATHER_RECEIVE_MANNER");
	}

	protected void notifyDataSetChanged(String key) {
		mObservable.notifyChanged(key);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// key is the primary key, so there is at most one row for each setting.
		db.execSQL("CREATE TABLE [config] ( [key] VARCHAR(512)  NOT NULL PRIMARY KEY, [value] BLOB  NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	public void registerObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	public void setCurrentCity(String id) {
		setItem("Config.CURRENT_CITY", id);
	}

	public void setDateShow(String date) {
		setItem("Config.CURRENT_DATE_SHOW", date);
	}

	public void setDisplayCity(String id) {
		setItem("Config.DISPLAY_CITY", id);
	}

	/**
	 * A null value is stored as empty, and getItem later reads it back as null.
	 */
	public void setItem(String key, String value) {
		if (StringUtil.isEmpty(key))
			throw new NullPointerException("Config get item Key is null !!!");
		if (value == null)
			value = "";
		// The write is skipped when the stored value already matches, but observers are still
		// notified below.
		if (!StringUtil.equals(getItem(key), value)) {
			try {
				// The delete and the insert share one transaction; endTransaction in the finally
				// block commits only if setTransactionSuccessful was reached, so a failure between
				// them leaves the old row in place.
				db.beginTransaction();
				db.delete("config", "key=?", new String[] { key });
				ContentValues values = new ContentValues();
				values.put("key", key);
				values.put("value", value.getBytes("UTF-8"));
				db.insert("config", null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				// The caller receives the failure as an unchecked exception that carries only the
				// original message.
				throw new RuntimeException(e.getMessage());
			} finally {
				db.endTransaction();
			}
		}
		notifyDataSetChanged(key);
	}

	/**
	 * 设置消息接收方式
	 * 
	 * @param id
	 */
	public void setMessageReceive(String id) {
		setItem("Config.CURRENT_MESSAGE_RECEIVE_MANNER", id);
	}

	public void setNotificationFlag(String key, String value) {
		setItem(key, value);
	}

	public void setTemperatureUnit(String id) {
		setItem("Config.CURRENT_TEMPERATURE_UNIT", id);
	}

	/**
	 * 设置天气更新方式
	 * 
	 * @param id
	 */
	public void setUpdateManner(String id) {
		setItem("Config.CURRENT_UPDATE_MANMER", id);
	}

	public void setUpdateTime(String key, String value) {
		setItem(key, value);
	}

	/**
	 * 设置预警的接收方式
	 * 
	 * @param id
	 */
	public void setWarningReceive(String id) {
		setItem("Config.CURRENT_WARNING_RECEIVE_MANNER", id);
	}

	/**
	 * 设置天气预报推送方式
	 * 
	 * @param id
	 */
	public void setWeatherReceive(String id) {
		setItem("Config.CURRENT_WEATHER_RECEIVE_MANNER", id);
	}

	public void unregisterObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

}
