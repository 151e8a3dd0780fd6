/*
 * Stores and reads history weather rows in the historyweather table of the weather database; each
 * row holds columns q1 to q9 for one area_id. changeInfo replaces all rows of an area in one
 * transaction and notifies listeners with that area_id. Each getter selects some of the columns
 * for an area and returns them as String arrays in a raw List, except q9, which comes back as a
 * single string. Read failures are swallowed silently, so callers get an empty or partial list
 * instead of an exception.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.HistoryWeather;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryWeatherDAO extends AbsDAO {

	private SQLiteDatabase weatherDb;
	private Application app;

	public HistoryWeatherDAO(Context context) {
		super(context);
		app = (Application) context.getApplicationContext();
		weatherDb = app.getWeatherDatabase();
	}
    
    /**
     * The area is taken from the first element, so every element is expected to share that
     * area_id. An empty list throws at get(0); the exception is caught and printed, and the
     * transaction ends without being marked successful, so the table is left unchanged.
     */
    public void  changeInfo(List history){
    	String area_id="";
    	try {
			weatherDb.beginTransaction();
			area_id=((HistoryWeather)history.get(0)).getArea_id();
			//修改更新就是先删除原有的，然后在新增
			weatherDb.delete("historyweather", "area_id=?", new String[]{area_id});
			for (Iterator<HistoryWeather> iterator = history.iterator(); iterator.hasNext();) {
				HistoryWeather weather = iterator.next();
				ContentValues values = new ContentValues();
				values.put("area_id", weather.getArea_id());
				values.put("q1", weather.getQ1());
				values.put("q2", weather.getQ2());
				values.put("q3", weather.getQ3());
				values.put("q4", weather.getQ4());
				values.put("q5", weather.getQ5());
				values.put("q6", weather.getQ6());
				values.put("q7", weather.getQ7());
				values.put("q8", weather.getQ8());
				// q9 is stored through toString, so a null q9 throws here and rolls back the whole
				// batch, including the delete.
				values.put("q9", weather.getQ9().toString());
				weatherDb.insert("historyweather", null, values);

			}
			weatherDb.setTransactionSuccessful();
			// Listeners hear of the change only when every insert succeeded; endTransaction in the
			// finally block then commits or rolls back.
			notifyDataSetChanged(area_id);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			weatherDb.endTransaction();
		}
    	
    }
    /**
	 * 删除天气数据
	 * @param area_id
	 * @return
	 */
    public boolean delete(String area_id){
    	// Returns false only when the delete throws. Deleting an area that has no rows still
    	// returns true.
    	boolean flag=true;
    	try {
    		weatherDb.delete("historyweather", "area_id=?", new String[]{area_id});
		}catch(Exception e){
			flag=false;
		}
		return flag;
    }
    /**
     * 取到最高气温与最低气温的平均值
     * 
     * @param area_id
     * @return
     */
	public List getAveragewd(String area_id) {
		// Each row yields {q4, q7, q8}. No averaging is done here; the raw values are handed to
		// the caller.
		String sql = "select q4,q7,q8 from historyweather where area_id=?";
		List list = new ArrayList();
		Cursor cursor=null;
		try {
			cursor=weatherDb.rawQuery(sql, new String[] { area_id });
			while (cursor.moveToNext()) {
				String q4 = cursor.getString(cursor.getColumnIndex("q4"));
				String q7 = cursor.getString(cursor.getColumnIndex("q7"));
				String q8 = cursor.getString(cursor.getColumnIndex("q8"));
				list.add(new String[]{q4,q7,q8});
			}
		} catch (Exception e) {
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	/**
	 * 取到最高气温与最低气温
	 * 
	 * @param areaId
	 * @return
	 */
	public List getExtremelist(String areaId)
	{
		List list = new ArrayList();
		Cursor cursor=null;
		try {
			cursor = weatherDb.rawQuery("select q5,q6 from historyweather where area_id=?", new String[] { areaId });
			while (cursor.moveToNext()) {
				String q5 = cursor.getString(cursor.getColumnIndex("q5"));
				String q6 = cursor.getString(cursor.getColumnIndex("q6"));
				// Each row yields {q5, q6}, in the order the query returns the rows.
				list.add(new String[] { q5, q6 });
			}

		} catch (Exception e) {
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 取到降水概率与降水量
	 * */
	public List getPrecipitation(String areaId){
		List list = new ArrayList();
		Cursor cursor=null;
		try {

			cursor = weatherDb.rawQuery("select q2,q3 from historyweather where area_id=?", new String[] { areaId });
			while (cursor.moveToNext()) {
				String q2 = cursor.getString(cursor.getColumnIndex("q2"));
				String q3 = cursor.getString(cursor.getColumnIndex("q3"));
				// Each row yields {q2, q3}.
				list.add(new String[] { q2, q3 });
			}
		} catch (Exception e) {
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 取到累计降水量
	 * 
	 * @param areaId
	 * @return
	 */
	public List getTotalPrecipitation(String areaId){
		List list = new ArrayList();
		Cursor cursor=null;
		try {

			cursor = weatherDb.rawQuery("select q1 from historyweather where area_id=?", new String[] { areaId });
			while (cursor.moveToNext()) {
				String q1 = cursor.getString(cursor.getColumnIndex("q1"));
				// Each row yields a one-element array {q1}, which keeps the same list-of-arrays
				// shape as the other getters.
				list.add(new String[] { q1 });
			}
		} catch (Exception e) {
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	/**
	 * 取到天气分析
	 * 
	 * @param area_id
	 * @return
	 */
	public String getWeatherAnalysis(String area_id){
		String weather=null;
		Cursor cursor=null;
		try {
			cursor=weatherDb.rawQuery("select q9 from historyweather where area_id=?", new String[]{area_id});
			// The loop overwrites weather on every row, so the q9 of the last returned row wins.
			// The result is null when the area has no rows or the query fails.
			while(cursor.moveToNext()){
				weather=cursor.getString(cursor.getColumnIndex("q9"));
			}
		}catch (Exception e){
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	return weather;
	}
   
	/**
	 * 取到最高气温与最低气温的详细数据
	 * @param area_id
	 * @return
	 */
	public List getwdlist(String area_id){
		List list = new ArrayList();
		Cursor cursor=null;
		try {
			// Same query and row shape as getAveragewd: one {q4, q7, q8} array per row.
			cursor=weatherDb.rawQuery("select q4,q7,q8 from historyweather where area_id=?", new String[]{area_id});
			while(cursor.moveToNext()){
				String q4=cursor.getString(cursor.getColumnIndex("q4"));
				String q7=cursor.getString(cursor.getColumnIndex("q7"));
				String q8=cursor.getString(cursor.getColumnIndex("q8"));
				list.add(new String[]{q4,q7,q8});
			}
		}catch (Exception e){
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	
}
