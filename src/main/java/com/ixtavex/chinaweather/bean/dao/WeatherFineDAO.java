/*
 * Keeps an area's "weather" rows in the Application's database. changeInfo clears the area from
 * both "weatherfine" and "weather" in one transaction, then refills "weather" and notifies with
 * the area id. getInfoList reads the rows in time order, and getReleaseTime uses the first of
 * them. This class writes and reads the same table as WeatherDAO but has no carno column.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.util.DBUtil;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WeatherFineDAO extends AbsDAO{
	
	private SQLiteDatabase weatherFineDb;
	private Application app ;
	
	public WeatherFineDAO(Context aContext) {
		super(aContext);
		app = (Application)aContext.getApplicationContext();
		// The handle comes from the same getter WeatherDAO uses, despite this field's name.
		weatherFineDb = app.getWeatherDatabase();
	}
    
    /**
     * Deletes the area's rows in "weatherfine" and "weather", then inserts the new rows into
     * "weather" only.
     */
    public void changeInfo(List infoList){
    	try {
			// A throw anywhere before setTransactionSuccessful makes endTransaction roll back both
			// deletes.
			weatherFineDb.beginTransaction();
			// An empty list fails here on get(0). The catch prints the error and the transaction
			// rolls back with nothing changed.
			WeatherInfo webParams = (WeatherInfo)infoList.get(0);
			weatherFineDb.delete("weatherfine", "area_id=?", new String[]{webParams.getArea_id()});
			weatherFineDb.delete("weather", "area_id=?", new String[]{webParams.getArea_id()});
			for (Iterator it = infoList.iterator(); it.hasNext();) {
				WeatherInfo info = (WeatherInfo) it.next();
				ContentValues values = new ContentValues();
				values.put("area_id", info.getArea_id());
				values.put("time", DateUtil.formatDate(info.getTime()));
				values.put("releaseTime", DateUtil.formatDateTime(info.getReleaseTime()));
				values.put("dayPhenomenon", info.getDayPhenomenon());
				values.put("nightPhenomenon", info.getNightPhenomenon());
				values.put("dayTemperature", info.getDayTemperature());
				values.put("nightTemperature", info.getNightTemperature());
				values.put("dayWindDirection", info.getDayWindDirection());
				values.put("nightWindDirection", info.getNightWindDirection());
				values.put("dayWindPower", info.getDayWindPower());
				values.put("nightWindPower", info.getNightWindPower());
				values.put("sunriseAndSunset", info.getSunriseAndSunset());
				if(!StringUtil.isEmpty(info.getText())){
					values.put("text", info.getText().getBytes("UTF-8"));
				}else{
					values.put("text", "".getBytes("UTF-8"));
				}
				if(!StringUtil.isEmpty(info.getProText())){
					values.put("proText", info.getProText().getBytes("UTF-8"));
				}else{
					values.put("proText", "".getBytes("UTF-8"));
				}
				// Rows go only into "weather", even though "weatherfine" was cleared above.
				weatherFineDb.insert("weather", null, values);
			}
			weatherFineDb.setTransactionSuccessful();
			// The area id is read again from the first element, the same one used for the deletes.
			notifyDataSetChanged(((WeatherInfo)infoList.get(0)).getArea_id());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			weatherFineDb.endTransaction();
		}
    }
    
    /**
     * Only "weather" is cleared; this method leaves any "weatherfine" rows for the area in place.
     */
    public boolean delete(String areaId){
    	try {
			weatherFineDb.delete("weather", "area_id=?", new String[]{areaId});
			return true;
		} catch (Exception e) {
			return false;
		}
    }
    
    /**
     * Defaults to the current time when no row exists or the earliest row has a null release time.
     */
    public Date getReleaseTime(String areaId){
    	List infoList = this.getInfoList(areaId);
    	Date releaseTime = new Date();
    	if(infoList!=null&&infoList.size()>0){
    		WeatherInfo info = (WeatherInfo)infoList.get(0);
    		if(info.getReleaseTime()!=null){
    			releaseTime = info.getReleaseTime();
    		}
    	}
    	return releaseTime;
    }

    public List getInfoList(String areaId){
    	List infoList = new ArrayList();
    	Cursor cursor = null;
    	try {
			// carno is not selected, so this query differs from WeatherDAO.getInfoList. Exceptions
			// are swallowed and a partial list is returned.
			String sql = "select time,releaseTime,dayPhenomenon,nightPhenomenon,dayTemperature,nightTemperature,dayWindDirection,nightWindDirection, dayWindPower,nightWindPower,sunriseAndSunset,proText,text  from weather where area_id=?  ORDER BY time";
			cursor = weatherFineDb.rawQuery(sql, new String[]{areaId});
			while(cursor.moveToNext()){
				WeatherInfo info = new WeatherInfo();
				DBUtil.fillBean(info, cursor);
				infoList.add(info);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null)
				cursor.close();
		}
    	return infoList;
    }
}
