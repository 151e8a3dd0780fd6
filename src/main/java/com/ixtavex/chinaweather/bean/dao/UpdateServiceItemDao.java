/*
 * Keeps one update time string per province in table update_service, opening and closing the
 * database around each call. findTime reads the stored time, insertTime adds a new row and
 * updateTime rewrites existing rows, so the caller chooses between inserting and updating.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtavex.chinaweather.bean.database.UpdateServiceItemDBHelper;

public class UpdateServiceItemDao {
	
	private UpdateServiceItemDBHelper dbHelper;
	private SQLiteDatabase db;
	
	public UpdateServiceItemDao(Context context){
		dbHelper = new UpdateServiceItemDBHelper(context);
	}

	public synchronized void closedb()
	{
		Log.d("UpdateServiceItemDao","close db...");
		if(db!=null&&db.isOpen())
		{
			dbHelper.close();
			Log.d("UpdateServiceItemDao","close db over.");
		}
	}
	
	/**
	 * Returns the updateTime of the first matching row, or null when no row matches or the
	 * database is not open.
	 */
	public synchronized String findTime(String provinceId){
		String updateTime = null;
		opendb();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select updateTime from update_service where provinceId = ?", new String[]{provinceId});
			if(cursor.moveToFirst()){
				updateTime = cursor.getString(0);
			}
			if(cursor!=null){
				cursor.close();
			}
			closedb();
		}else closedb();
		return updateTime;
	}
	
	/**
	 * Adds a row without checking for an existing one, so a second call for the same province
	 * leaves two rows and findTime reads only whichever comes first.
	 */
	public synchronized void insertTime(String provinceId,String updateTime){
		opendb();
		ContentValues values = new ContentValues();
		values.put("provinceId", provinceId);
		values.put("updateTime", updateTime);
		db.insert("update_service", null, values);
		closedb();
	}
	
	
	/**
	 * Changes only rows that already exist; for an unknown provinceId nothing is written.
	 */
	public synchronized void updateTime(String provinceId,String updateTime){
		opendb();
		ContentValues values = new ContentValues();
		values.put("updateTime", updateTime);
		db.update("update_service", values, "provinceId =? ", new String[]{provinceId});
		closedb();
	}

	public synchronized boolean opendb()
	{
		if(db!=null&&db.isOpen())
		{
			Log.d("UpdateServiceItemDao","open db 0.");
		}else {
			try {
				db = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				Log.d("UpdateServiceItemDao","open db 1.");
				return false;
			}
			Log.d("UpdateServiceItemDao","open db 2.");
		}
		return true;
		
	}

}
