/*
 * Keeps one weather_text value per area in the "weather_item" table of the Application's database.
 * changeInfo writes it as an upsert and then notifies, loadInfo reads it back into a WeatherText,
 * and delete removes it.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.AbsInfo;
import com.ixtavex.chinaweather.bean.WeatherText;
import com.ixtavex.chinaweather.util.DBUtil;
import com.ixtavex.chinaweather.util.StringUtil;

public class WeatherTextDAO extends AbsDAO{

	private SQLiteDatabase weatherDb;
	private Application app ;
	
    public WeatherTextDAO(Context aContext) {
		super(aContext);
		app = (Application)aContext.getApplicationContext();
		weatherDb = app.getWeatherDatabase();
	}
    
    /**
     * Arguments that are not a WeatherText fail at the cast with a ClassCastException. The update
     * and insert run without a transaction.
     */
    public void changeInfo(AbsInfo info){
    	if(info==null){
    		throw new NullPointerException("info  is null");
    	}
    	WeatherText itemInfo  = (WeatherText)info;
    	ContentValues values = new ContentValues();
		values.put("area_id", itemInfo.getArea_id());
		values.put("weather_text", itemInfo.getWeather_text());
		//先尝试更新,如果没数据进行再插入操作
		if(weatherDb.update("weather_item", values, "area_id = ?", new String[]{itemInfo.getArea_id()}) == 0){
			weatherDb.insert("weather_item", null, values);
		}
    	// Unlike the other DAOs, this notifies without a key.
    	this.notifyDataSetChanged();
    }
    
    public boolean delete(String areaId){
    	try {
			weatherDb.delete("weather_item", "area_id=?", new String[]{areaId});
			return true;
		} catch (Exception e) {
			return false;
		}
    }
    
    /**
     * Returns null for a null or empty areaId. Otherwise it always returns a WeatherText, left
     * unfilled when no row matches or the query fails, and it reads only the first matching row.
     */
    public WeatherText loadInfo(String areaId){
    	WeatherText info = null;
    	if(!StringUtil.isEmpty(areaId)){
    		info = new WeatherText();
	    	Cursor cursor = null;
	    	try {
				String sql = "select area_id,weather_text from weather_item where area_id=? ";
				cursor = weatherDb.rawQuery(sql, new String[]{areaId});
				if(cursor.moveToNext()){
					DBUtil.fillBean(info, cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor!=null)
					cursor.close();
			}
    	}
    	return info;
    }
}
