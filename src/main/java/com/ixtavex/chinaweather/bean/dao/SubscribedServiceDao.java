/*
 * Stores the subscribed services as (serviceId, serviceName) rows in table subed_service, using a
 * database supplied by the helper. Each public operation opens the database through opendb, does
 * its work and then calls closedb, so no handle stays open between calls. All methods are
 * synchronized on the instance, so these open and close pairs do not interleave. insertAll
 * replaces the whole table, while insertItem and deleteOne change single rows.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.database.SubscribedServiceDBHelper;

import java.util.List;

public class SubscribedServiceDao {
	
	private SubscribedServiceDBHelper subedHelper;
	private SQLiteDatabase db;
	
	public SubscribedServiceDao(Context context){
		subedHelper = new SubscribedServiceDBHelper(context);
	}

	/**
	 * Closing goes through the helper rather than the db field, so db still refers to a closed
	 * handle afterwards; opendb notices this through isOpen and fetches a new one.
	 */
	public synchronized void closedb()
	{
		Log.d("SubscribedServiceDao","close db...");
		if(db!=null&&db.isOpen())
		{
			subedHelper.close();
			Log.d("SubscribedServiceDao","close db over.");
		}
	}
	
	public synchronized void deleteAll() {
		opendb();
		db.execSQL("delete from subed_service");
		closedb();
	}
	
	public synchronized void deleteOne(String serviceId,String serviceName) {
		opendb();
		db.execSQL("delete from subed_service where serviceId = ? And serviceName = ?",new String[] {serviceId,serviceName});
		closedb();
	}
	/**
	 * Returns true only when a row is found and its serviceId column equals the argument; an empty
	 * result or an unopened database gives false.
	 */
	public synchronized boolean findServiceId(String serviceId)
	{
		boolean isSub = true;
		String id = null;
		opendb();
		Cursor cursor = null;
		if(db.isOpen())
		{
			cursor = db.rawQuery("select * from subed_service where serviceId = ?",
					new String[]
			                      {serviceId});
			if(cursor.moveToFirst())
			{
				 id = cursor.getString(cursor
						.getColumnIndex("serviceId"));
				 if(id==null||!id.equals(serviceId)){
					 isSub = false;
				 }
			}else isSub = false;
		}else isSub = false;
		if (cursor != null) {
			cursor.close();
		}
		closedb();
		return isSub;
	}

	/**
	 * Each element must be a CustomServiceData, or the cast throws ClassCastException after the
	 * table has already been emptied by deleteAll.
	 */
	public synchronized void insertAll(List cityList)
	{
		// 1.先清空
		deleteAll();
		// 2.逐条插入
		opendb();
		for (int i = 0; i < cityList.size(); i++)
		{
			ContentValues values = new ContentValues();
			CustomServiceData info = (CustomServiceData) cityList.get(i);
			values.put("serviceId", info.getServiceId());
			values.put("serviceName", info.getServiceName());
			db.insert("subed_service", null, values);
		}
		closedb();
	}
	
	public synchronized void insertItem(String serviceId,String serviceName){
		opendb();
		ContentValues values = new ContentValues();
		values.put("serviceId", serviceId);
		values.put("serviceName", serviceName);
		db.insert("subed_service", null, values);
		closedb();
	}

	/**
	 * Reuses the current handle while it is still open; otherwise it asks the helper for a
	 * writable one and returns false if that throws, leaving db as it was.
	 */
	public synchronized boolean opendb()
	{
		if(db!=null&&db.isOpen())
		{
			Log.d("SubscribedServiceDao","open db 0.");
		}else {
			try {
				db = subedHelper.getWritableDatabase();
			} catch (Exception e) {
				Log.d("SubscribedServiceDao","open db 1.");
				return false;
			}
			Log.d("SubscribedServiceDao","open db 2.");
		}
		return true;
		
	}

}
