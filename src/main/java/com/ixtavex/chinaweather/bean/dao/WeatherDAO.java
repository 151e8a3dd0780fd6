/*
 * Stores and reads per-area forecast rows in the database handle obtained from the Application.
 * changeInfo replaces an area's "weather" rows and changeFineInfo replaces its "weatherfine" rows;
 * each runs inside a transaction and then calls the inherited notifyDataSetChanged with a key
 * string. getInfoList and getFineInfoList read the rows back in time order, filling beans through
 * DBUtil.fillBean. getReleaseTime builds on getInfoList, and delete clears both tables for an
 * area.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.WeatherFineInfo;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.util.DBUtil;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WeatherDAO extends AbsDAO{
	private SQLiteDatabase weatherDb;
	private Application app ;
	
	public WeatherDAO(Context aContext) {
		super(aContext);
		app = (Application)aContext.getApplicationContext();
		// The handle comes from the same Application getter that the other DAOs in this package
		// call.
		weatherDb = app.getWeatherDatabase();
	}
	
	/**
	 * The delete uses the areaId argument, while each inserted row keeps its own
	 * info.getArea_id(). A row whose id differs from areaId therefore survives later calls made
	 * with areaId.
	 */
	public void changeFineInfo(List infoList,String areaId){
    	try {
    		// If anything in the block throws, setTransactionSuccessful is skipped and
    		// endTransaction rolls back the delete, so the previous rows remain.
    		weatherDb.beginTransaction();
    		weatherDb.delete("weatherfine", "area_id=?", new String[]{areaId});
    		for (Iterator it = infoList.iterator(); it.hasNext();) {
    			WeatherFineInfo info = (WeatherFineInfo) it.next();
    			ContentValues values = new ContentValues();
				values.put("area_id", info.getArea_id());
				// releaseTime is stored as the text DateUtil.formatDateTime produces, not as a
				// number.
				values.put("releaseTime", DateUtil.formatDateTime(info.getReleaseTime()));
				values.put("dayPhenomenon", info.getDayPhenomenon());
				values.put("hightTemperature", info.getHightTemperature());
				values.put("lowTemperature", info.getLowTemperature());
				values.put("dayWindDirection", info.getDayWindDirection());
				values.put("dayWindPower", info.getDayWindPower());
				values.put("wea", info.getWea());
				values.put("weaCount", info.getWeaCount());
				values.put("startTime", info.getStartTime());
				values.put("endTime", info.getEndTime());
				weatherDb.insert("weatherfine", null, values);
			}
    		weatherDb.setTransactionSuccessful();
    		// The key tells listeners whether rows now exist. For example, areaId "A1" with a
    		// non-empty list gives "A1|true|WEATHER_FORCAST_CHANGE", while an empty list deletes
    		// the rows and sends "A1|false|…".
    		String other = !StringUtil.isEmpty(infoList)?"true":"false";
    		notifyDataSetChanged(areaId + "|" + other + "|WEATHER_FORCAST_CHANGE");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			weatherDb.endTransaction();
		}
    }
    
    public void changeInfo(List infoList){
    	try {
			weatherDb.beginTransaction();
			// The area to clear is taken from the first element. An empty list makes get(0) throw,
			// which the catch absorbs, so nothing is deleted and no notification is sent.
			WeatherInfo info = (WeatherInfo)infoList.get(0);
			String area_id  = info.getArea_id();
			weatherDb.delete("weather", "area_id=?", new String[]{area_id});
			for (Iterator it = infoList.iterator(); it.hasNext();) {
				info = (WeatherInfo) it.next();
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
				values.put("carno", info.getCarno());
				// text and proText are written as UTF-8 byte arrays. A missing value becomes an
				// empty array, so the column is never left null.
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
				weatherDb.insert("weather", null, values);
			}
			weatherDb.setTransactionSuccessful();
			// Here the notification key is the bare area id, unlike the composite key in
			// changeFineInfo.
			notifyDataSetChanged(area_id);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			weatherDb.endTransaction();
		}
    }
    
    /**
     * This runs without a transaction, so if the second delete throws, the first has already taken
     * effect and false is returned.
     */
    public boolean delete(String areaId){
    	try {
			weatherDb.delete("weather", "area_id=?", new String[]{areaId});
			weatherDb.delete("weatherfine", "area_id=?", new String[]{areaId});
			return true;
		} catch (Exception e) {
			return false;
		}
    }
    
    /**
     * Falls back to the current time when the area has no rows or the earliest row, ordered by
     * time, has no release time.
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

    /**
     * Query errors are swallowed, and the list holds whatever rows were read before the failure.
     * area_id is not in the select list.
     */
    public List getInfoList(String areaId){
    	List infoList = new ArrayList();
    	Cursor cursor = null;
    	try {
			String sql = "select time,releaseTime,dayPhenomenon,nightPhenomenon,dayTemperature,nightTemperature,dayWindDirection,nightWindDirection, dayWindPower,nightWindPower,sunriseAndSunset,proText,carno,text  from weather where area_id=?  ORDER BY time";
			cursor = weatherDb.rawQuery(sql, new String[]{areaId});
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
    
    /**
     * Rows come back ordered by startTime. As in getInfoList, errors yield a possibly partial or
     * empty list rather than an exception.
     */
    public List getFineInfoList(String areaId){
    	List infoList = new ArrayList();
    	Cursor cursor = null;
    	try {
			String sql = "select releaseTime,dayPhenomenon,hightTemperature,lowTemperature,dayWindDirection, dayWindPower,wea,weaCount,startTime,endTime  from weatherfine where area_id=?  ORDER BY startTime";
			cursor = weatherDb.rawQuery(sql, new String[]{areaId});
			while(cursor.moveToNext()){
				WeatherFineInfo info = new WeatherFineInfo();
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
