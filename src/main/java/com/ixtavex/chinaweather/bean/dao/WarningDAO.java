/*
 * Caches weather warnings per area in table warning of the application's shared weather database,
 * and keeps the NotificationDAO records in step with them. Parsed warnings enter through
 * changeInfo, which compares them with the cached rows of the same area. It copies the read flag
 * onto warnings seen before and rewrites the area through insertInfo only when something changed.
 * insertInfo deletes and reinserts the area inside a transaction, then signals AbsDAO listeners
 * with {areaId, "false"}; setIsReadInfo signals {areaId, "true"}. The query methods map the same
 * twelve columns into WarningInfo objects, and the two that take a city list also drop rows whose
 * warningID was already returned.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarningDAO extends AbsDAO
{
	private Application app;
	private SQLiteDatabase weatherDb;
	/**
	 * Used by insertInfo to drop and recreate an area's notification entries alongside its warning
	 * rows.
	 */
	private NotificationDAO notificationDao;
	
	public WarningDAO(Context context)
	{
		super(context);
		app = (Application)context.getApplicationContext();
		weatherDb = app.getWeatherDatabase();
		notificationDao = app.getNotificationDAO();
	}
	
	/**
	 * 通过解析判断哪些预警信息缓存需要更新，更新缓存并发送通知栏信息（已读和未读）
	 * @param list 解析的新预警信息的集合
	 */
	public void changeInfo(List list){
		
		try {
			//先获取缓存地区的所有预警的listInf
			List listInf = new ArrayList();
			// The area is taken from the first parsed warning only, so the list is expected to
			// hold a single area; an empty list leaves areaId "", so no real area's cache is
			// cleared.
			String areaId = "";
			boolean isSame = true;
			if(list.size() > 0)
				areaId = ((WarningInfo)list.get(0)).getArea_id();
			
			listInf = queryInfo(areaId,null);
			//判断缓存预警信息与解析预警信息的数量是否相同
			if(listInf != null && !listInf.isEmpty())
			{
				if(listInf.size() != list.size())
				{
					List isReadListInf = new ArrayList();
					//查询该地区是否已读信息
					isReadListInf = queryIsReadInfo(areaId,"1");
					// Read flags carry over through WarningInfo.equals. For example, a cache of {A
					// read, B} and a new list {A, B, C} gives the new A isRead 1, while B and C
					// keep their parsed flags.
					for (int i = 0; i < isReadListInf.size();i++ )
					{
						//寻找之前已读过的信息
						for (int k = 0; k < list.size(); k++)
						{
							//如果能和新信息匹配，说明是已读过的，则将isread置为1
							if(((WarningInfo)isReadListInf.get(i)).equals(list.get(k)))
								((WarningInfo)list.get(k)).setIsRead(1);
						}
						
					}
					//预警信息的数量不同，说明预警信息不同，一定需要更新
					insertInfo(list);
				}
				else		
				{
					//预警信息数量相同
					for (int i = 0; i < listInf.size(); i++)
					{
						//如果有一项不同，则不是相同数据
						if(!((WarningInfo)listInf.get(i)).equals(list.get(i)))
						{
							// The comparison is by position, so the same warnings in a different
							// order count as a change. The first mismatch copies the read flags
							// and rewrites the area once; isSame then becomes false and the next
							// mismatch ends the loop, so insertInfo runs at most once.
							if(isSame)
							{
								List warn = new ArrayList();
								//得到已读的项目
								warn = queryIsReadInfo(areaId,"1");
								for (int k = 0; k < warn.size(); k++)
								{
									for (int p = 0; p < list.size(); p++)
									{
										//寻找之前已读过的信息
										if(((WarningInfo)warn.get(k)).equals(list.get(p)))
											((WarningInfo)list.get(p)).setIsRead(1);
									}
								}
								//预警信息不同，需更新
								insertInfo(list);
								isSame = false;
							}
							else
								break;
						}
					}
				}
			}
			else
			{
				//缓存中没有预警信息，直接插入
				insertInfo(list);
			}
		} catch (Exception e) {
			// Any failure, such as an element that is not a WarningInfo, is only printed, so the
			// cache can be left as it was before the call.
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	* 查询该地区在指定日期是否有预警记录
	* @param areaId  地区ID
	* @param time   日期
	* @return
	 */
	public boolean checkWarning(String areaId,Date time)
	{
		int count = 0;
		boolean isInt = false;
		String where = "area_id=? AND time= ?";
		Cursor cursor = null;
		try {
			// The date is compared as the string DateUtil.formatDate produces, which is the same
			// form insertInfo writes into the time column.
			cursor= weatherDb.rawQuery("SELECT * from warning WHERE " + where,new String[]{areaId,DateUtil.formatDate(time)});
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		// A failed query leaves count at 0, so an error reads as "no warning".
		if(count > 0)
		{
			isInt = true;
		}
		return isInt;
	}
	
	/**
	 * 删除该地区预警信息
	 * @param areaId
	 */
	public boolean delete( String areaId)
	{
		boolean isDel = true;
		try {
			// Returns false only when the delete throws; removing zero rows still counts as
			// success. Unlike insertInfo, it neither touches NotificationDAO nor notifies
			// listeners.
			weatherDb.delete("warning", "area_id=?", new String[]{areaId});
		} catch (Exception e) 
		{
			isDel = false;
		}
		return isDel;
	}
	
	/**
	 *预警信息入库
	 * @param list 预警信息集合
	 */
	public void insertInfo(List list )
	{
		String areaId = "";
		try
		{
			// The delete and all inserts share one transaction. endTransaction in finally commits
			// only if setTransactionSuccessful was reached, so an exception part-way rolls the
			// warning rows back to the previous set.
			weatherDb.beginTransaction();
			//先删除
			if(list.size() > 0)
				areaId = ((WarningInfo)list.get(0)).getArea_id();
			// The area's old rows go first, so afterwards the table holds exactly the new list for
			// that area.
			weatherDb.delete("warning", "area_id = ?", new String[]{areaId});
			notificationDao.deleteInfo(areaId);
			//插入
			for (int i = 0; i < list.size(); i++)
			{
				ContentValues value = new ContentValues();
				WarningInfo info = (WarningInfo)list.get(i);
				value.put("area_id", info.getArea_id());
				value.put("time", DateUtil.formatDate(info.getTime()));
				value.put("releaseTime", DateUtil.formatDateTime(info.getReleaseTime()));
				value.put("releaseProv", info.getReleaseProv());
				value.put("releaseDistrict", info.getReleaseDistrict());
				value.put("releaseGeo", info.getReleaseGeo());
				value.put("warningTypeImg", info.getWarningTypeImg());
				value.put("warningTypeTitle", info.getWarningTypeTitle());
				value.put("warningLevelImg", info.getWarningLevelImg());
				value.put("warningLevelTitle", info.getWarningLevelTitle());
				// Stored as the integer 0 or 1, which queryIsReadInfo and queryAttIsReadInfo later
				// filter on.
				value.put("isRead", Integer.valueOf(info.getIsRead()));
				// The detail text is stored as UTF-8 bytes and decoded the same way by the query
				// methods; an empty or missing value becomes a zero-length blob rather than NULL.
				if(!StringUtil.isEmpty(info.getValue()))
					value.put("value", info.getValue().getBytes("UTF-8"));
				else
					value.put("value", "".getBytes("UTF-8"));
				value.put("warningID", info.getWarningID());
				weatherDb.insert("warning", null, value);
				//插入通知栏信息及关联关系
				notificationDao.insertInfo(info.getArea_id(), info.getWarningID());
			}
			weatherDb.setTransactionSuccessful();
			// Listeners are told only when the area id is non-empty; the second element is "false"
			// here and "true" in setIsReadInfo.
			if(areaId != null && !areaId.equals(""))
				notifyDataSetChanged(new String[]{areaId,"false"});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			weatherDb.endTransaction();
		}
	}
	
	/**
	 * 查询所有关注的城市信息
	 * @return 按warningID去重的WarningInfo列表
	 */
	public List queryAttCityInfo(List cityList, Date time)
	{
		WarningInfo warning;
		List listInfo = null;
		Cursor cursor = null;
		try {
			// The city ids are spliced into the IN clause as text by StringUtil.toSqlString, with
			// no bind arguments, so rows of every listed area come back in one cursor.
			cursor = weatherDb.rawQuery("SELECT warningTypeTitle,value,releaseProv,releaseDistrict,releaseTime,warningID," +
					"warningTypeImg,warningLevelImg,warningLevelTitle,releaseGeo,area_id,notificationId" +
					" FROM warning WHERE area_id IN (" + StringUtil.toSqlString(cityList) +")", new String[]{});
			// Starts at -1 so that the first row makes it 0.
			int count = -1;
			listInfo = new ArrayList();
			// Holds the warningIDs already returned, and rows whose ID is already here are
			// skipped. A warning stored under several followed areas therefore appears once, with
			// the first row's area_id: IDs w1, w2, w1 give two entries.
			List wid = new ArrayList();//预警ID（WarningID）
			while (cursor.moveToNext())
			{
				count++;
				//预警信息标题
				String warningTypeTile = cursor.getString(cursor
						.getColumnIndex("warningTypeTitle"));
				byte[] value = cursor.getBlob(cursor.getColumnIndex("value"));
				String valueDetail = new String(value,"UTF-8");
				//预警发布省
				String releaseProv = cursor.getString(cursor
						.getColumnIndex("releaseProv"));
				//预警发布县区市
				String ReleaseDistrict = cursor.getString(cursor.getColumnIndex("releaseDistrict"));
				//预警发布时间
				Date releaseTime = DateUtil.parseDateTime(cursor.getString(cursor
						.getColumnIndex("releaseTime")));
				//预警id
				String warningID = cursor.getString(cursor
						.getColumnIndex("warningID"));
				//预警类型图标名称
				String warningTypeImg = cursor.getString(cursor.getColumnIndex("warningTypeImg"));
				//预警等级图标名称
				String warningLevelImg = cursor.getString(cursor.getColumnIndex("warningLevelImg"));
				//预警等级名称
				String warningLevelTitle = cursor.getString(cursor.getColumnIndex("warningLevelTitle"));
				//预警发布地点描述
				String releaseGeo = cursor.getString(cursor.getColumnIndex("releaseGeo"));
				//areaId
				String db_areaId = cursor.getString(cursor.getColumnIndex("area_id"));
				//通知栏ID
				int notificationId = cursor.getInt(cursor.getColumnIndex("notificationId"));
				warning = new WarningInfo();
				warning.setWarningTypeTitle(warningTypeTile);
				warning.setValue(valueDetail);
				warning.setReleaseProv(releaseProv);
				warning.setReleaseDistrict(ReleaseDistrict);
				warning.setReleaseTime(releaseTime);
				warning.setWarningID(warningID);
				warning.setWarningTypeImg(warningTypeImg);
				warning.setWarningLevelImg(warningLevelImg);
				warning.setWarningLevelTitle(warningLevelTitle);
				warning.setReleaseGeo(releaseGeo);
				warning.setArea_id(db_areaId);
				warning.setNotificationId(notificationId);
				//判断是否为第一条信息，若是直接添加，若不是则需要判断该预警信息是否重复
				//（WarningID与已添加的warningID相同）
				if(count == 0)
				{
					wid.add(warningID);
					listInfo.add(warning);
				}
				else
				{
					//判断预警信息是否重复（结果为否保存）
					if(!wid.contains(warningID))
					{
						//将该ID添加到预警ID的集合中
						listInfo.add(warning);
						wid.add(warningID);
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(cursor != null)
				cursor.close();
				
		}
		// Null if the query itself throws, an empty list when nothing matches, or the rows read so
		// far if a later row fails.
		return listInfo;
	}
	
	/**
	 * 查询所有关注的城市已读/未读信息
	 * @return 按warningID去重的WarningInfo列表
	 */
	public List queryAttIsReadInfo(List cityList,String isRead)
	{
		
		List listInfo = null;
		// An empty city list returns null rather than an empty list, without touching the
		// database.
		if(cityList.isEmpty())
			return listInfo;
		WarningInfo warning;
		
			Cursor cursor = null;
		try {
			// isRead is bound as "1" or "0", while the city ids are spliced in the same way as in
			// queryAttCityInfo.
			cursor = weatherDb.rawQuery("SELECT warningTypeTitle,value,releaseProv,releaseDistrict,releaseTime,warningID," +
					"warningTypeImg,warningLevelImg,warningLevelTitle,releaseGeo,area_id,notificationId" +
					" FROM warning WHERE isRead=? AND area_id IN (" + StringUtil.toSqlString(cityList) +")", new String[]{isRead});
			int count = -1;
			listInfo = new ArrayList();
			// The same warningID filtering as queryAttCityInfo, applied after the read-state
			// filter.
			List wid = new ArrayList();//预警ID（WarningID）
			while (cursor.moveToNext())
			{
				count++;
				//预警信息标题
				String warningTypeTile = cursor.getString(cursor
						.getColumnIndex("warningTypeTitle"));
				byte[] value = cursor.getBlob(cursor.getColumnIndex("value"));
				String valueDetail = new String(value,"UTF-8");
				//预警发布省
				String releaseProv = cursor.getString(cursor
						.getColumnIndex("releaseProv"));
				//预警发布县区市
				String ReleaseDistrict = cursor.getString(cursor.getColumnIndex("releaseDistrict"));
				//预警发布时间
				Date releaseTime = DateUtil.parseDateTime(cursor.getString(cursor
						.getColumnIndex("releaseTime")));
				//预警id
				String warningID = cursor.getString(cursor
						.getColumnIndex("warningID"));
				//预警类型图标名称
				String warningTypeImg = cursor.getString(cursor.getColumnIndex("warningTypeImg"));
				//预警等级图标名称
				String warningLevelImg = cursor.getString(cursor.getColumnIndex("warningLevelImg"));
				//预警等级名称
				String warningLevelTitle = cursor.getString(cursor.getColumnIndex("warningLevelTitle"));
				//预警发布地点描述
				String releaseGeo = cursor.getString(cursor.getColumnIndex("releaseGeo"));
				//areaId
				String db_areaId = cursor.getString(cursor.getColumnIndex("area_id"));
				//通知栏ID
				int notificationId = cursor.getInt(cursor.getColumnIndex("notificationId"));
				warning = new WarningInfo();
				warning.setWarningTypeTitle(warningTypeTile);
				warning.setValue(valueDetail);
				warning.setReleaseProv(releaseProv);
				warning.setReleaseDistrict(ReleaseDistrict);
				warning.setReleaseTime(releaseTime);
				warning.setWarningID(warningID);
				warning.setWarningTypeImg(warningTypeImg);
				warning.setWarningLevelImg(warningLevelImg);
				warning.setWarningLevelTitle(warningLevelTitle);
				warning.setReleaseGeo(releaseGeo);
				warning.setArea_id(db_areaId);
				warning.setNotificationId(notificationId);
				//判断是否为第一条信息，若是直接添加，若不是则需要判断该预警信息是否重复
				//（WarningID与已添加的warningID相同）
				if(count == 0)
				{
					wid.add(warningID);
					listInfo.add(warning);
				}
				else
				{
					//判断预警信息是否重复（结果为否保存）
					if(!wid.contains(warningID))
					{
						//将该ID添加到预警ID的集合中
						listInfo.add(warning);
						wid.add(warningID);
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(cursor != null)
				cursor.close();
				
		}
		return listInfo;
	}
	
	/**
	 * 根据areaId取出该地区的已读或未读的天气预警信息
	 * @param areaId 地区ID
	 * @param isRead 是否已读/未读  1：已读  0:未读
	 * @return WarningInfo列表
	 */
	public List queryIsReadInfo(String areaId,String isRead){
		WarningInfo warning;
		List listInfo = null;
		Cursor cursor = null;
		try {
			// A single-area read-state query with no warningID filtering; changeInfo calls it with
			// "1" to find the warnings the user has already read.
			cursor = weatherDb.rawQuery("SELECT warningTypeTitle,value,releaseProv,releaseDistrict,releaseTime,warningID," +
					"warningTypeImg,warningLevelImg,warningLevelTitle,releaseGeo,area_id,notificationId" +
					" FROM warning WHERE area_id=? AND isRead=? ", new String[]{areaId,isRead});
			listInfo = new ArrayList();
			while (cursor.moveToNext())
			{
					//预警信息标题
					String warningTypeTile = cursor.getString(cursor
							.getColumnIndex("warningTypeTitle"));
					//预警详细信息
					byte[] value = cursor.getBlob(cursor.getColumnIndex("value"));
					String valueDetail = new String(value,"UTF-8");
					//预警发布省
					String releaseProv = cursor.getString(cursor
							.getColumnIndex("releaseProv"));
					//预警发布县区市
					String ReleaseDistrict = cursor.getString(cursor.getColumnIndex("releaseDistrict"));
					//预警发布时间
					Date releaseTime = DateUtil.parseDateTime(cursor.getString(cursor
							.getColumnIndex("releaseTime")));
					//预警id
					String warningID = cursor.getString(cursor
							.getColumnIndex("warningID"));
					//预警类型图标名称
					String warningTypeImg = cursor.getString(cursor.getColumnIndex("warningTypeImg"));
					//预警等级图标名称
					String warningLevelImg = cursor.getString(cursor.getColumnIndex("warningLevelImg"));
					//预警等级名称
					String warningLevelTitle = cursor.getString(cursor.getColumnIndex("warningLevelTitle"));
					//预警发布地点描述
					String releaseGeo = cursor.getString(cursor.getColumnIndex("releaseGeo"));
					//areaId
					String db_areaId = cursor.getString(cursor.getColumnIndex("area_id"));
					//通知栏ID
					int notificationId = cursor.getInt(cursor.getColumnIndex("notificationId"));
					warning = new WarningInfo();
					warning.setWarningTypeTitle(warningTypeTile);
					warning.setValue(valueDetail);
					warning.setReleaseProv(releaseProv);
					warning.setReleaseDistrict(ReleaseDistrict);
					warning.setReleaseTime(releaseTime);
					warning.setWarningID(warningID);
					warning.setWarningTypeImg(warningTypeImg);
					warning.setWarningLevelImg(warningLevelImg);
					warning.setWarningLevelTitle(warningLevelTitle);
					warning.setReleaseGeo(releaseGeo);
					warning.setArea_id(db_areaId);
					warning.setNotificationId(notificationId);
					listInfo.add(warning);
			} 
		} catch (UnsupportedEncodingException e) {
			// Only the encoding exception is caught, so other database errors reach the caller
			// after finally closes the cursor.
			e.printStackTrace();
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		return listInfo;
	}
	
	/**
	 * 天气预警列表中使用<br>根据areaId取出该地区中所有的天气预警信息
	 * @param areaId 地区ID
	 * @param time 时间
	 * @return WarningInfo列表
	 */
	public List queryInfo(String areaId, Date time){
		WarningInfo warning;
		List listInfo = null;
		Cursor cursor = null;
		try {
			// Returns every cached row of the area; changeInfo compares this order position by
			// position with the new list.
			cursor = weatherDb.rawQuery("SELECT warningTypeTitle,value,releaseProv,releaseDistrict,releaseTime,warningID," +
					"warningTypeImg,warningLevelImg,warningLevelTitle,releaseGeo,area_id,notificationId" +
					" FROM warning WHERE area_id=? ", new String[]{areaId});
			listInfo = new ArrayList();
			while (cursor.moveToNext())
			{
					//预警信息标题
					String warningTypeTile = cursor.getString(cursor
							.getColumnIndex("warningTypeTitle"));
					byte[] value = cursor.getBlob(cursor.getColumnIndex("value"));
					String valueDetail = new String(value,"UTF-8");
					//预警发布省
					String releaseProv = cursor.getString(cursor
							.getColumnIndex("releaseProv"));
					//预警发布县区市
					String ReleaseDistrict = cursor.getString(cursor.getColumnIndex("releaseDistrict"));
					//预警发布时间
					Date releaseTime = DateUtil.parseDateTime(cursor.getString(cursor
							.getColumnIndex("releaseTime")));
					//预警id
					String warningID = cursor.getString(cursor
							.getColumnIndex("warningID"));
					//预警类型图标名称
					String warningTypeImg = cursor.getString(cursor.getColumnIndex("warningTypeImg"));
					//预警等级图标名称
					String warningLevelImg = cursor.getString(cursor.getColumnIndex("warningLevelImg"));
					//预警等级名称
					String warningLevelTitle = cursor.getString(cursor.getColumnIndex("warningLevelTitle"));
					//预警发布地点描述
					String releaseGeo = cursor.getString(cursor.getColumnIndex("releaseGeo"));
					//areaId
					String db_areaId = cursor.getString(cursor.getColumnIndex("area_id"));
					
					//通知栏ID
					int notificationId = cursor.getInt(cursor.getColumnIndex("notificationId"));
					warning = new WarningInfo();
					warning.setWarningTypeTitle(warningTypeTile);
					warning.setValue(valueDetail);
					warning.setReleaseProv(releaseProv);
					warning.setReleaseDistrict(ReleaseDistrict);
					warning.setReleaseTime(releaseTime);
					warning.setWarningID(warningID);
					warning.setWarningTypeImg(warningTypeImg);
					warning.setWarningLevelImg(warningLevelImg);
					warning.setWarningLevelTitle(warningLevelTitle);
					warning.setReleaseGeo(releaseGeo);
					warning.setArea_id(db_areaId);
					warning.setNotificationId(notificationId);
					listInfo.add(warning);
			} 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		return listInfo;
	}
	
	/**
	 * 更改阅读状态
	 * @param isRead true 阅读过
	 * @param areaID 地区ID
	 * @param warningID 阅读的预警的ID
	 */
	public void setIsReadInfo(boolean isRead,String areaID,String warningID)
	{
		ContentValues values = new ContentValues();
		// Writes "1" or "0" for one warning of the area; the where clause names warningId, which
		// SQLite matches to the warningID column because column names are case-insensitive.
		values.put("isRead", isRead?"1":"0");
		weatherDb.update("warning", values, "area_id=? AND warningId=?", new String[]{areaID, warningID});
		// Listeners receive {areaID, "true"} even when no row matched.
		notifyDataSetChanged(new String[]{areaID,"true"});
	}

	/**
	 * Only delegates to AbsDAO.
	 */
	@Override
	protected void notifyDataSetChanged(Object object) {

		super.notifyDataSetChanged(object);
	}
	
	
}
