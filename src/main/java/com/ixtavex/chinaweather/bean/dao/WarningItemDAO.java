/*
 * Manages the warning types in table warning_item of the application's base database; each row
 * holds a key, a name and an isSub flag. changeSubInfo sets the flag for one key and notifies
 * AbsDAO listeners, getGuideItem reads the list ordered by key, and insertInfo seeds rows. A key
 * that matches no row leaves the table unchanged, but listeners are still notified.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;

import java.util.ArrayList;
import java.util.List;

public class WarningItemDAO extends AbsDAO {
	private Application app;
	private SQLiteDatabase baseDB;
	
	public WarningItemDAO(Context context) {
		super(context);
		app = (Application)context.getApplicationContext();
		baseDB = app.getBaseDatabase();
	}
	
	/**
	 * 根据key修改订阅信息
	 * @param isSub boolean  是否订阅
	 * @param key 需要修改的预警项目的KEY
	 */
	public void changeSubInfo(boolean isSub, String key)
	{
		ContentValues values = new ContentValues();
		// Written as "1" or "0", and getGuideItem reads it back with getInt.
		values.put("isSub", isSub?"1":"0");
		baseDB.update("warning_item", values, "key=?", new String[]{key});
		notifyDataSetChanged();
	}
	
	
	/**
	 * 获取预警名称列表
	 * @param isSub true 只获取订阅的项
	 * @return List（item为String[]，每个长度为3，分别为各项的key，name，isSub标志）
	 */
	public List getGuideItem(boolean isSub){
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			if(isSub)
			{
				cursor = baseDB.rawQuery("SELECT key,name,isSub FROM warning_item where isSub = 1 ORDER BY key", null);
			}
			else
			{
				cursor = baseDB.rawQuery("SELECT key,name,isSub FROM warning_item ORDER BY key", null);
			}
			while (cursor.moveToNext()) {
				String key = cursor.getString(cursor
						.getColumnIndex("key"));
				String name = cursor.getString(cursor
						.getColumnIndex("name"));
				int isSubb = cursor.getInt(cursor
						.getColumnIndex("isSub"));

				// Each entry is {key, name, isSub as text}, so a subscribed item looks like {key,
				// name, "1"}.
				String[] addValue = new String[] { key, name,
						String.valueOf(isSubb) };
				list.add(addValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	
	/**
	 * 插入数据库使用
	 * @param list String数组的集合，取其中的key和name
	 */
	public void insertInfo(ArrayList list){
		// Only key and name are written, so isSub is left to the table definition. There is no
		// duplicate check, no transaction and no listener notification.
		for(int x=0;x<list.size();x++)
		{
			ContentValues values = new ContentValues();
			String[] value = (String[])list.get(x);
			values.put("key", value[0]);
			values.put("name", value[1]);
			baseDB.insert("warning_item", null, values);
		}
		
	}
}
