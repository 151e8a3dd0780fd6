/*
 * Reads and writes life-index rows in the guide_item table of the application's base database,
 * where each row has a key, a display name and an isSub subscription flag. The query methods
 * return raw Lists of String arrays ordered by key, and insertInfo seeds rows from arrays of the
 * same shape. Subscription changes either notify listeners through the AbsDAO mechanism or stay
 * silent, so a caller can batch them and then call notifyRefresh once.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;

import java.util.ArrayList;
import java.util.List;

public class GuideItemDAO extends AbsDAO {

	private Application app;
	private SQLiteDatabase baseDB;

	public GuideItemDAO(Context context) {
		super(context);
		// The application context must be this app's Application subclass, or the cast fails; the
		// base database handle is taken once here and reused by every method.
		app = (Application) context.getApplicationContext();
		baseDB = app.getBaseDatabase();
	}
	/**
	 * 订阅和取消单个生活指数
	 * @param flag
	 * @param key
	 */
    public void changeSubInfo(boolean flag,String key){
    	ContentValues values=new ContentValues();
    	// isSub is stored as "1" or "0", which matches the isSub = 1 filter that
    	// getGuideItem(true) uses.
    	values.put("isSub", flag ? "1" : "0");
    	baseDB.update("guide_item", values, "key=?",new String[]{key});
    	// Listeners are notified with the literal id "flag", not with the key that changed.
    	notifyDataSetChanged("flag");
    }
    
	/**
	 * 订阅和取消单个生活指数，不发送刷新通知
	 * @param flag
	 * @param key
	 */
    public void changeSubInfo(boolean flag,String key,boolean sign){
    	ContentValues values=new ContentValues();
    	values.put("isSub", flag ? "1" : "0");
    	// This is the same update as the two-argument form, but it sends no notification.
    	baseDB.update("guide_item", values, "key=?",new String[]{key});
    }
	/**
	 * 获取全部的生活指数项
	 * @return
	 */
    public List getGuideItem(){
    	return getGuideItem(false);
    }
	/**
	 * 获取生活指数项，flag为true时只获取订阅的
	 * @param flag
	 * @return
	 */
    public List getGuideItem(boolean flag){
    	Cursor cursor=null;
    	List guidelist=new ArrayList();
    	try{
    		if(flag){
    			cursor=baseDB.rawQuery("SELECT key,name,isSub FROM guide_item where isSub = 1 ORDER BY key", null);
    		}else{
        		cursor=baseDB.rawQuery("SELECT key,name,isSub FROM guide_item ORDER BY key", null);
    		}
    		while (cursor.moveToNext()) {
    			// Each entry is {key, name, isSub}. isSub is read as an int and turned into text,
    			// so a stored 1 becomes "1".
    			String[] guide=new String[]{
    					cursor.getString(cursor.getColumnIndex("key")),
    					cursor.getString(cursor.getColumnIndex("name")),
    					cursor.getInt(cursor.getColumnIndex("isSub"))+""
    			};
    			guidelist.add(guide);
    		}
    	}catch(Exception e){
    		// On a query failure the exception is printed, and the rows read so far are still
    		// returned; this can be an empty list.
    		e.printStackTrace();
    	}finally{
    		if(cursor!=null){
    			cursor.close();
    		}
    	}
    	return guidelist;
    }
	/**
	 * 获取默认的三个生活指数项（紫外线、洗车、穿衣）
	 * @return
	 */
    public List getGuideItemTopThree(){
    	Cursor cursor=null;
    	List guidelist=new ArrayList();
    	try{
    		// Only rows whose name exactly matches one of the three bound names are returned, each
    		// as {key, name}. If any of those names is absent, fewer than three entries come back.
    		cursor=baseDB.rawQuery("SELECT key,name FROM guide_item WHERE name IN (?,?,?) ORDER BY key",new String[]{"紫外线强度指数","穿衣指数","洗车指数"});
    		while (cursor.moveToNext()) {
    			String[] guide=new String[]{
    					cursor.getString(cursor.getColumnIndex("key")),
    					cursor.getString(cursor.getColumnIndex("name")),
    			};
    			guidelist.add(guide);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(cursor!=null){
    			cursor.close();
    		}
    	}
    	return guidelist;
    }
    /**
     * 插入生活指数数据
     * @param guide
     */
    public void insertInfo(List guide) {
		for (int i = 0; i < guide.size(); i++) {
			ContentValues values = new ContentValues();
			// Each item must be a String array with key at index 0 and name at index 1. isSub is
			// not written, so the table decides its value.
			String[] item=(String[]) guide.get(i);
			values.put("key", item[0]);
			values.put("name", item[1]);
			baseDB.insert("guide_item", null, values);
		}
	}
    /**
	  * 通知数据刷新
	  * @param resourID
	  */
	 public void notifyRefresh(String resourID){
	     notifyDataSetChanged(resourID);
	 }

}
