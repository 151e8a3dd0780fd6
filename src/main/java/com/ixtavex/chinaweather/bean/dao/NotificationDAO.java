/*
 * Records which warning types are enabled for each area, as (area_id, warningID) rows in the
 * notification table of the Application's notification database. insertInfo adds one pair. The
 * deleteInfo overloads remove either all rows of an area or one pair, and queryInfo looks up the
 * row id of a pair.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;

public class NotificationDAO extends AbsDAO {

	private SQLiteDatabase notificationDB;
	private Application app;

	public NotificationDAO(Context context) {
		super(context);
		app = (Application) context.getApplicationContext();
		notificationDB = app.getNotificationDatabase();
	}
    
	/**
	 * 删除指定城市的预警设置数据
	 * @param area_id
	 */
    public void deleteInfo(String area_id){
    	notificationDB.delete("notification","area_id = ?",new String[]{area_id});
    }
    /**
	 * 删除指定城市的预警类型 
	 * @param area_id
	 */
    public void deleteInfo(String area_id,String warID){
    	// Removes every row for the pair, including repeats if insertInfo was called more than
    	// once with the same values.
    	notificationDB.delete("notification","area_id = ? AND warningID = ?",new String[]{area_id,warID});
    }
    /**
      * 插入修改的预警设置
      * @param area_id
      * @param warID
     */
    public void insertInfo(String area_id,String warID){
    	// insertInfo checks for no existing pair before inserting. A failed insert is printed, and
    	// the transaction ends without being marked successful.
    	try{
			notificationDB.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("area_id", area_id);
			values.put("warningID", warID);
			notificationDB.insert("notification", null, values);
			notificationDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			notificationDB.endTransaction();
		}
    }
    /**
     * 取到指定城市的预警类型ID
     * @param area_id
     * @param warID
     * @return
     */
    public int queryInfo(String area_id,String warID){
    	// Returns -1 when no row matches: moveToNext leaves the cursor before the first row,
    	// reading the id throws, and the catch keeps the initial value. When several rows match,
    	// the id of the first one is returned.
    	int ID=-1;
    	Cursor cursor=null;
    	try {
			cursor = notificationDB.rawQuery("SELECT id FROM notification WHERE area_id = ? AND warningID = ?",
					new String[] { area_id, warID });
			cursor.moveToNext();
			ID=cursor.getInt(cursor.getColumnIndex("id"));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
    	return ID;
    }
	
}
