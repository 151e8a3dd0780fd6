/*
 * Stores CustomServiceData records in the custom_service_item table and reads them back. Each
 * public operation opens the database through the helper, does its work and closes it again. They
 * are synchronized on the instance, so one call's close cannot cut off another call's work on the
 * same DAO. isExist is the exception: it neither opens nor closes, so it expects a caller such as
 * InsertAll to have opened the database first. Reads pick columns by position 1 to 14, so the
 * table's column order must match the names used when writing.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.CustomServiceData.AppData;
import com.ixtavex.chinaweather.bean.CustomServiceData.LockServiceInfo;
import com.ixtavex.chinaweather.bean.CustomServiceData.Tip;
import com.ixtavex.chinaweather.bean.database.CustomServiceItemDBhelper;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceItemDao {
	
	/**
	 * Handle from the last successful opendb; after closedb it stays set but reports isOpen false,
	 * which makes opendb fetch a new one.
	 */
	private SQLiteDatabase db;
	private CustomServiceItemDBhelper bhelper;
	
	public CustomServiceItemDao(Context ctx){
		
		bhelper = new CustomServiceItemDBhelper(ctx);
	}
	//批量添加数据
	public synchronized void InsertAll(List CustomServiceList){
		Log.d("com.ixtavex.chinaweather", "InsertAll.");
		opendb();
		// Items whose serviceId already has a row are skipped, so repeated calls add only new
		// services. Each insert stands alone with no transaction, and a list element that is not a
		// CustomServiceData fails the cast.
		for (int i = 0; i < CustomServiceList.size(); i++) {
			if(!isExist(((CustomServiceData)CustomServiceList.get(i)).getServiceId())){
				ContentValues cv = new ContentValues();
				CustomServiceData data = (CustomServiceData)CustomServiceList.get(i);
				cv.put("createTime", data.getCreateTime());
				cv.put("icon", data.getIcon());
				cv.put("province", data.getProvinceIdOfUser());
				cv.put("serviceName", data.getServiceName());
				cv.put("serviceId", data.getServiceId());
				cv.put("loadUrl", data.getUrl());
				cv.put("category", data.getCategory());
				cv.put("available", data.getAvailable());
				
				// Tip, app and lock columns are written only when that part exists; otherwise the
				// new row leaves them null, which the read methods later treat as the part being
				// absent.
				if(data.getTip()!=null){
					cv.put("tipType", data.getTip().getTipType());
					cv.put("tipContent", data.getTip().getTipContent());
				} 
				if(data.getAppData()!=null){
					cv.put("version", data.getAppData().getVersion());
					cv.put("packageName", data.getAppData().getPackageName());
				}
				if(data.getInfo()!=null){
					cv.put("lockContent", data.getInfo().getContent());
					cv.put("lockUrl", data.getInfo().getUrl());
				}
				db.insert("custom_service_item", null, cv);
			}
		}
		closedb();
	}
	
	//检测指定serviceid的服务项是否存在
	public boolean isExist(String serviceId){
		boolean flag = false;
		String sql = "select * from custom_service_item where serviceId = ?";
		Cursor cursor = null;
		String value_id = null;
		// Only checks an already open handle; when it is closed the answer is false, the same as
		// when no row matches.
		if(db.isOpen()){
			cursor = db.rawQuery(sql, new String[]{serviceId});
			if(cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("serviceId");
				value_id = cursor.getString(columnIndex);
				if(value_id!=null && value_id.equals(serviceId))
					flag = true;
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return flag;
	}
	//获取所有数据
	public synchronized List getAllData(){
		Log.d("com.ixtavex.chinaweather", "getAllData.");
		List dataList=null;
		String sql = "select * from custom_service_item";
		Cursor cursor = null;
		opendb();
		// If the database could not be opened the method returns null rather than an empty list;
		// an empty table gives an empty list.
		if(db.isOpen()){
			cursor = db.rawQuery(sql, null);
			dataList = new ArrayList();
			while(cursor.moveToNext()){
				CustomServiceData data = new CustomServiceData();
				// Index 0 is skipped; indices 1 to 14 must follow the table's column order,
				// createTime through lockUrl, as written by InsertAll.
				data.setCreateTime(cursor.getString(1));
				data.setIcon(cursor.getString(2));
				data.setProvinceIdOfUser(cursor.getString(3));
				data.setServiceName(cursor.getString(4));
				data.setServiceId(cursor.getString(5));
				
				String url = cursor.getString(6);
				if(url!=null){
					data.setUrl(url);
				}
				data.setCategory(cursor.getString(7));
				data.setAvailable(cursor.getString(8));
				
				String tipType = cursor.getString(9);
				String tipContent = cursor.getString(10);
				// A nested part is rebuilt only when both of its columns are non-null: a row with
				// tipType set but tipContent null yields no Tip.
				if(tipType!=null && tipContent!=null){
					CustomServiceData.Tip tip = new CustomServiceData.Tip();
					tip.setTipType(tipType);
					tip.setTipContent(tipContent);
					data.setTip(tip);
				}
				String version = cursor.getString(11);
				String packageName = cursor.getString(12);
				if(version!=null && packageName!=null){
					CustomServiceData.AppData appData = new CustomServiceData.AppData();
					appData.setVersion(version);
					appData.setPackageName(packageName);
					data.setAppData(appData);
				}
				String lockContent = cursor.getString(13);
				String lockUrl = cursor.getString(14);
				if(lockContent!=null && lockUrl!=null){
					CustomServiceData.LockServiceInfo info = new CustomServiceData.LockServiceInfo();
					info.setUrl(lockUrl);
					info.setContent(lockContent);
					data.setInfo(info);
				}
				dataList.add(data);
			}
		}
		if(cursor!=null){
			//关闭cursor
			cursor.close();
		}
		closedb();
		return  dataList;
		
	}
	//根据省市id获取数据
	public synchronized List getDatas(String provinceId){
		Log.d("com.ixtavex.chinaweather", "getDatas.");
		List dataList=null;
		String sql = "select * from custom_service_item where province = ?";
		Cursor cursor = null;
		opendb();
		// Same mapping as getAllData, limited to rows whose province column equals provinceId.
		if(db.isOpen()){
			cursor = db.rawQuery(sql, new String[]{provinceId});
			dataList = new ArrayList();
			while(cursor.moveToNext()){
				CustomServiceData data = new CustomServiceData();
				data.setCreateTime(cursor.getString(1));
				data.setIcon(cursor.getString(2));
				data.setProvinceIdOfUser(cursor.getString(3));
				data.setServiceName(cursor.getString(4));
				data.setServiceId(cursor.getString(5));
				
				String url = cursor.getString(6);
				if(url!=null){
					data.setUrl(url);
				}
				data.setCategory(cursor.getString(7));
				data.setAvailable(cursor.getString(8));
				
				String tipType = cursor.getString(9);
				String tipContent = cursor.getString(10);
				if(tipType!=null && tipContent!=null){
					CustomServiceData.Tip tip = new CustomServiceData.Tip();
					tip.setTipType(tipType);
					tip.setTipContent(tipContent);
					data.setTip(tip);
				}
				String version = cursor.getString(11);
				String packageName = cursor.getString(12);
				if(version!=null && packageName!=null){
					CustomServiceData.AppData appData = new CustomServiceData.AppData();
					appData.setVersion(version);
					appData.setPackageName(packageName);
					data.setAppData(appData);
				}
				String lockContent = cursor.getString(13);
				String lockUrl = cursor.getString(14);
				if(lockContent!=null && lockUrl!=null){
					CustomServiceData.LockServiceInfo info = new CustomServiceData.LockServiceInfo();
					info.setUrl(lockUrl);
					info.setContent(lockContent);
					data.setInfo(info);
				}
				dataList.add(data);
			}
		}
		if(cursor!=null){
			//关闭cursor
			cursor.close();
		}
		closedb();
		return  dataList;
		
	}
	//批量更新数据
	public synchronized void updateDatas(List CustomServiceList){
		Log.d("com.ixtavex.chinaweather", "updateDatas.");
		opendb();
		try {
			//启用一个事务
			db.beginTransaction();
			// All updates share one transaction and are matched on serviceId; a list item with no
			// stored row changes nothing and is not inserted.
			for (int i = 0; i < CustomServiceList.size(); i++) {
				ContentValues cv = new ContentValues();
				CustomServiceData data = (CustomServiceData)CustomServiceList.get(i);
				cv.put("createTime", data.getCreateTime());
				cv.put("icon", data.getIcon());
				cv.put("province", data.getProvinceIdOfUser());
				cv.put("serviceName", data.getServiceName());
				cv.put("serviceId", data.getServiceId());
				cv.put("loadUrl", data.getUrl());
				cv.put("category", data.getCategory());
				cv.put("available", data.getAvailable());
				
				// Parts that are null are left out of the values, so their stored columns keep
				// their old contents rather than being cleared.
				if(data.getTip()!=null){
					cv.put("tipType", data.getTip().getTipType());
					cv.put("tipContent", data.getTip().getTipContent());
				}
				if(data.getAppData()!=null){
					cv.put("version", data.getAppData().getVersion());
					cv.put("packageName", data.getAppData().getPackageName());
				}
				if(data.getInfo()!=null){
					cv.put("lockContent", data.getInfo().getContent());
					cv.put("lockUrl", data.getInfo().getUrl());
				}
				db.update("custom_service_item", cv, "serviceId = ?", new String[]{data.getServiceId()});
			}
			//设置事务成功
			db.setTransactionSuccessful(); 
		} catch (Exception e) {
			// After an exception setTransactionSuccessful is skipped, so endTransaction rolls back
			// every update made in this call.
			e.printStackTrace();
		}finally{
			//结束事务
			db.endTransaction(); 
		}
		closedb();
	}
	//删除所有数据
	public synchronized void deleteAll(){
		Log.d("com.ixtavex.chinaweather", "deleteAll.");
		opendb();
		if(db.isOpen()){
			// Empties the table but keeps it, so the next InsertAll adds every item again because
			// isExist finds nothing.
			String Sql = "delete from custom_service_item";
			db.execSQL(Sql);
		}
		closedb();
	}
	//关闭db
	public synchronized void closedb(){
		Log.d("com.ixtavex.chinaweather", "close db...");
		// Closing the helper closes the handle it gave out; a null or already closed handle makes
		// this a no-op.
		if(db!=null && db.isOpen()) {
			bhelper.close();
			Log.d("com.ixtavex.chinaweather", "close db over.");
		}
	}
	//打开db
	public synchronized boolean opendb(){
		// Reuses a handle that is still open instead of asking the helper again.
		if(db!=null && db.isOpen()){
			Log.d("com.ixtavex.chinaweather", "open db 0.");
			return true;
		}else{
			// Returns false when the helper throws, leaving db unchanged.
			try {
				db = bhelper.getWritableDatabase();
			} catch (Exception e) {
				Log.d("com.ixtavex.chinaweather", "open db 1.");
				return false;
			}
			Log.d("com.ixtavex.chinaweather", "open db 2.");
		}
		return true;
	}

}
