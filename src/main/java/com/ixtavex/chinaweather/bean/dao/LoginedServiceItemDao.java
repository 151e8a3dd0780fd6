/*
 * Caches the custom services a logged-in user has subscribed to, in the login_service_item table,
 * through its own LoginedServiceItemDBHelper rather than the Application's databases. Every public
 * operation except find opens the database, does its work and closes it again. All methods
 * synchronize on the instance, so these open-use-close cycles never interleave. find expects the
 * database to be open already; InsertLoginedServices calls it to skip services whose serviceId is
 * already stored.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.database.LoginedServiceItemDBHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginedServiceItemDao{
	/**
	 * opendb assigns this field, and closedb leaves it set, so later calls check isOpen rather
	 * than null to decide whether to reopen.
	 */
	private SQLiteDatabase database;
	private LoginedServiceItemDBHelper dbHelper;
	private final String TAG = "LoginedServiceItemDao";
	public LoginedServiceItemDao(Context context){
		dbHelper = new LoginedServiceItemDBHelper(context);
	}
	/**
	 * 开启数据库
	 * @return
	 */
	public synchronized boolean opendb(){
		// Returns true both when it opens a new handle and when one is already open. It returns
		// false only if getWritableDatabase throws.
		try {
			if(database==null || !database.isOpen()){
				database = dbHelper.getWritableDatabase();
				Log.d(TAG, "open db 2.");
				return true;
			}else{
				Log.d(TAG, "open db 0.");
				return true;
			}
		} catch (Exception e) {
			Log.d(TAG, "open db 1.");
			return false;
		}
	}
	/**
	 * 关闭数据库
	 */
	public synchronized void closedb() {
		Log.d(TAG, "close db...");
		if(database!=null){
			if(database.isOpen()){
				// Closing goes through the helper, which closes the database it handed out.
				dbHelper.close();
				Log.d(TAG, "close db over.");
			}
		}
	}
	/**
	 * 存储用户登录成功后的用户定阅自定义服务的信息
	 * @param entities
	 */
	public synchronized void InsertLoginedServices(List<CustomServiceData> entities){
		opendb();
		for (int i = 0; i < entities.size(); i++) {
			CustomServiceData entity = entities.get(i);
			// find queries the table itself, so a serviceId repeated within one list is inserted
			// only once: the first copy is written before the later ones are checked.
			if(!find(entity.getServiceId())){
				ContentValues values = new ContentValues();
				values.put("createTime", entity.getCreateTime());
				values.put("icon", entity.getIcon());
				values.put("province", entity.getProvinceIdOfUser());
				values.put("serviceName", entity.getServiceName());
				values.put("serviceId", entity.getServiceId());
				values.put("loadUrl", entity.getUrl());
				values.put("category", entity.getCategory());
				values.put("available", entity.getAvailable());
				// The optional nested tip, app data and lock info are written only when present;
				// otherwise their columns are left out of the insert.
				if(entity.getTip()!=null){
					values.put("tipType",entity.getTip().getTipType());
					values.put("tipContent", entity.getTip().getTipContent());
				}
				if(entity.getAppData()!=null){
					values.put("version", entity.getAppData().getVersion());
					values.put("packageName", entity.getAppData().getPackageName());
				}
				if(entity.getInfo()!=null){
					values.put("lockContent", entity.getInfo().getContent());
					values.put("lockUrl", entity.getInfo().getUrl());
				}
				database.insert("login_service_item", null, values);
			}
		}
		closedb();
	}
	/**
	 * 查询是否有该条数据
	 * @param serviceId
	 * @return
	 */
	public synchronized boolean find(String serviceId){
		// Returns true only when the database is open and at least one row has this serviceId; a
		// closed database counts as not found. database must already have been assigned by opendb.
		boolean isHas=true;
		if(database.isOpen()){
			Cursor cursor = database.rawQuery("select * from login_service_item where serviceId = ?", new String[]{serviceId});
			if(cursor.moveToFirst()&&cursor.getCount()!=0){
				isHas=true;
				if(cursor!=null){
	    			cursor.close();
	    		}
			}else{
				isHas=false;
				if(cursor!=null){
	    			cursor.close();
	    		}
			}
		}else{
			isHas=false;
		}
		return isHas;
	}
	/**
	 * 查询所有的登录服务
	 * @return
	 */
	public synchronized List<CustomServiceData> getLoginedServices(){
		opendb();
		List<CustomServiceData> datas = null;
		Cursor cursor = null;
		// Returns null when the database could not be opened, and an empty list when the table has
		// no rows.
		if(database.isOpen()){
			cursor = database.rawQuery("select * from login_service_item", null);
			datas = new ArrayList<CustomServiceData>();
			while(cursor.moveToNext()){
				CustomServiceData data = new CustomServiceData(); 
				// Columns are read by position, 1 to 14, with index 0 skipped, so this mapping
				// depends on the table's column order as the helper creates it.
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
				// A nested object is rebuilt only when both of its columns are non-null, mirroring
				// the conditional writes in InsertLoginedServices.
				if(tipType!=null&&tipContent!=null){
					CustomServiceData.Tip tip = new CustomServiceData.Tip();
					tip.setTipType(tipType);
					tip.setTipContent(tipContent);
					data.setTip(tip);
				}
				
				String version = cursor.getString(11);
				String packageName = cursor.getString(12);
				if(version!=null&&packageName!=null){
					CustomServiceData.AppData appData = new CustomServiceData.AppData();
					appData.setVersion(version);
					appData.setPackageName(packageName);
					data.setAppData(appData);
				}
				
				String lockContent = cursor.getString(13);
				String lockUrl = cursor.getString(14);
				if(lockContent!=null&&lockUrl!=null){
					CustomServiceData.LockServiceInfo info = new CustomServiceData.LockServiceInfo();
					info.setUrl(lockUrl);
					info.setContent(lockContent);
					data.setInfo(info);
				}
				
				datas.add(data);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		closedb();
		return datas;
	}
	public synchronized void deleteOne(String serviceId){
		opendb();
		// Removes every stored row with this serviceId.
		database.execSQL("delete from login_service_item where serviceId = ?", new String[]{serviceId});
		closedb();
	}
	public synchronized void deleteAll(){
		opendb();
		database.execSQL("delete from login_service_item");
		closedb();
	}
}
