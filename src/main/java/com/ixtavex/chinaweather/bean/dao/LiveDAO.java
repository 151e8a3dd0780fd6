/*
 * Keeps the live weather record for each area in the live table of the weather database.
 * changeInfo swaps an area's row for a new one inside a transaction and notifies listeners with
 * the area_id. loadInfo maps the stored row back onto a LiveInfo through DBUtil.fillBean, and
 * getReleaseTime builds on loadInfo to return a release time that is never null.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.AbsInfo;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.util.DBUtil;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.Date;

public class LiveDAO extends AbsDAO {
	private SQLiteDatabase weatherDb;
	private Application app;
    
	public LiveDAO(Context context) {
		super(context);
		app = (Application) context.getApplicationContext();
		weatherDb=app.getWeatherDatabase();
	}
	/**
	 * 动态更新实况天气
	 * @param info
	 */
	public void changeInfo(AbsInfo info) {
		// A null argument is rejected before any database work. A non-LiveInfo argument fails at
		// the cast below, which is also outside the try, so both errors reach the caller.
		if(info==null){
			throw new NullPointerException("info "+" is null");
		}
		String area_id="";
		LiveInfo liveInfo=(LiveInfo)info;
		try {
			weatherDb.beginTransaction();
			area_id=liveInfo.getArea_id();
			//修改更新就是先删除原有的，然后在新增
			weatherDb.delete("live", "area_id=?", new String[]{area_id});
			ContentValues values=new ContentValues();
			values.put("area_id", area_id);
			// time is written with formatDate and releaseTime with formatDateTime, so the two
			// columns are stored in different text formats.
			values.put("time",DateUtil.formatDate(liveInfo.getTime()));
			values.put("releaseTime", DateUtil.formatDateTime(liveInfo.getReleaseTime()));
			values.put("forcastTime",liveInfo.getForcastTime());
			values.put("temperature",liveInfo.getTemperature());
		    values.put("humidity",liveInfo.getHumidity());
			values.put("windPower",liveInfo.getWindPower());
			values.put("windDirection",liveInfo.getWindDirection());
			values.put("phenomenon",liveInfo.getPhenomenon());
			values.put("precipitation",liveInfo.getPrecipitation());
			values.put("airText",liveInfo.getAirtext());
			values.put("pmText",liveInfo.getPmtext());
			weatherDb.insert("live", null, values);
			weatherDb.setTransactionSuccessful();
			// The notification is sent only after every step has succeeded. Any exception skips
			// it, and endTransaction then rolls back the delete.
			notifyDataSetChanged(area_id);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			weatherDb.endTransaction();
		}
		
	}
	/**
	 * 删除实况天气
	 * @param area_id
	 * @return
	 */
	public boolean delete(String area_id){
    	boolean flag=true;
    	try {
    		weatherDb.delete("live", "area_id=?", new String[]{area_id});
		}catch(Exception e){
			flag=false;
		}
		return flag;
    }
	
	
	/**
	 * 查找指定地区的实况天气
	 * @param area_id
	 * @return
	 */
	public LiveInfo loadInfo(String area_id){
		// 判断area_id是否为空
		if (!StringUtil.isEmpty(area_id)) {
			LiveInfo info = new LiveInfo();
			Cursor c = null;
			try {
				c = weatherDb.rawQuery("select area_id,time,forcastTime,releaseTime,temperature,humidity,windPower,windDirection,phenomenon,precipitation,airText,pmText from live"
						+ " where area_id=? ", new String[] { area_id });
				// Only the first matching row is used.
				if (c.moveToNext()) {
					DBUtil.fillBean(info, c);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
		    	if(c!=null){
		    		c.close();
		    	}
		    }
			return info;
		}
		return null;
	}
	/**
	 * 获取最新数据的发布时间
	 * @param areaId
	 * @return
	 */
	public Date getReleaseTime(String areaId) {
		LiveInfo info=loadInfo(areaId);
		Date releaseDate=null;
		if(info!=null){
			releaseDate=info.getReleaseTime();
		}
		// Falls back to the current time when there is no stored info or no release time, so
		// callers always get a Date.
		if(releaseDate==null){
			releaseDate=new Date();
		}
		return releaseDate;
	}
}
