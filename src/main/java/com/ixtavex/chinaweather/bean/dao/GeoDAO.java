/*
 * Reads and writes the "geo" table of the application's base database, which holds city records
 * keyed by area_id, together with each city's follow flag (isSub) and its display order (seq).
 * Lookups by id, Chinese name, province or search text each run one query and map the rows into
 * GeoInfo objects or plain strings. The follow methods set isSub and seq, and may also set the
 * current city in Config. cancelPreferCity clears a city, closes the gap in the seq numbers, and
 * then picks a new current city from the remaining followed ones. checkCityJP caches every cityjp
 * value for the lifetime of this DAO, and queryAllCitys uses that cache.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.AbsInfo;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.DBUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 地理信息的DAO
 * 
 */
public class GeoDAO extends AbsDAO {
	/**
	 * Base database taken from the Application when the DAO is built; every query and update here
	 * runs against its "geo" table.
	 */
	private SQLiteDatabase baseDb;
	private Application app;
	/**
	 * Cache of all cityjp values, filled on first use by checkCityJP and never cleared, so rows
	 * inserted later are not seen by this instance.
	 */
	private ArrayList mCityJPList = null;

	public GeoDAO(Context context) {
		super(context);
		app = (Application) context.getApplicationContext();
		baseDb = app.getBaseDatabase();
	}

	/**
	 * Upserts one city. It first updates the row whose area_id matches, and inserts only when no
	 * row was updated, so the area_id stays unique. The argument must be a GeoInfo, or the cast
	 * fails.
	 */
	public void changeInfo(AbsInfo info) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date nd = new Date();
		sdf.format(nd);

		if (info == null) {
			throw new NullPointerException("info  is null");
		}
		GeoInfo geoInfo = (GeoInfo) info;
		ContentValues cv = new ContentValues();
		cv.put("area_id", geoInfo.getArea_id());
		cv.put("name_cn", geoInfo.getName_cn());
		cv.put("name_en", geoInfo.getName_en());
		cv.put("district_cn", geoInfo.getDistrict_cn());
		cv.put("district_en", geoInfo.getDistrict_en());
		cv.put("prov_cn", geoInfo.getProv_cn());
		cv.put("prov_en", geoInfo.getProv_en());
		cv.put("country_cn", geoInfo.getCountry_cn());
		cv.put("country_en", geoInfo.getCountry_en());
		cv.put("level", geoInfo.getLevel());
		cv.put("timeZone", geoInfo.getTimeZone());
		cv.put("areaCode", geoInfo.getAreaCode());
		cv.put("zipCode", geoInfo.getZipCode());
		cv.put("cityjp", geoInfo.getCityJp());
		cv.put("latitude", geoInfo.getLatitude());
		cv.put("longitude", geoInfo.getLongitude());
		cv.put("elevation", geoInfo.getElevation());

		// update returns the number of rows changed; 0 means the city is not stored yet.
		int rtn = baseDb
				.update("geo", cv, "area_id = ?", new String[] { geoInfo.getArea_id() });
		if (rtn == 0) {
			baseDb.insert("geo", null, cv);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the cached list whenever StringUtil.isEmpty reports it non-empty. Otherwise it reads
	 * the cityjp column of every geo row in table order, one entry per row, duplicates included.
	 */
	public ArrayList checkCityJP() {

		if (!StringUtil.isEmpty(mCityJPList)) {
			return mCityJPList;
		} else {
			Cursor cursor = null;
			mCityJPList = new ArrayList();
			try {
				cursor = baseDb.rawQuery("select cityjp from geo ", null);
				while (cursor.moveToNext()) {

					mCityJPList.add(cursor.getString(cursor
							.getColumnIndex("cityjp")));
				}
			} catch (Exception e) {
				// 查询失败时返回已读取的部分
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return mCityJPList;
	}

	/**
	 * Returns the area_id of the first row whose name_cn equals the name exactly, or null when
	 * none matches.
	 */
	public String getCityIdByName(final String name) {
		String areaId = null;
		Cursor cursor = null;
		try {
			cursor = baseDb.rawQuery("select area_id from geo where name_cn=?",
					new String[] { name });
			while (cursor.moveToNext()) {
				areaId = cursor.getString(cursor.getColumnIndex("area_id"));
				return areaId;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return areaId;
	}

	/**
	 * Returns the name_cn of the first matching row; the break stops the moveToFirst loop after
	 * one read. Returns null when the id is not found.
	 */
	public String getCityName(String areaId) {
		String cityName = null;
		Cursor cursor = null;
		try {
			cursor = baseDb.rawQuery(
					"select name_cn from geo where area_id = ?",
					new String[] { areaId });
			while (cursor.moveToFirst()) {
				cityName = cursor.getString(cursor.getColumnIndex("name_cn"));
				break;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cityName;
	}

	/*
	 * 查询当前城市信息
	 */
	public GeoInfo getDefaultCityInfo(final String cityId) {
		GeoInfo gio = null;
		Cursor cursor = null;
		try {
			cursor = baseDb.rawQuery(
					"select area_id,name_cn,seq,carCode from geo where area_id=?",
					new String[] { cityId });

			while (cursor.moveToNext()) {
				gio = new GeoInfo();
				gio.setArea_id(cursor.getString(cursor
						.getColumnIndex("area_id")));
				gio.setName_cn(cursor.getString(cursor
						.getColumnIndex("name_cn")));
				gio.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				gio.setCarCode(cursor.getString(cursor
						.getColumnIndex("carCode")));
			}

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
		return gio;
	}

	/**
	 * 查询areaId对应的省会
	 * 
	 */
	public String getProvince(String areaId) {
		String prov_cn = null;
		Cursor cursor = null;
		try {
			cursor = baseDb
					.rawQuery(
							"select distinct substr(area_id,1,5) as area_id,prov_cn from geo where area_id=?",
							new String[] { areaId });
			while (cursor.moveToNext()) {
				prov_cn = cursor.getString(cursor.getColumnIndex("prov_cn"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return prov_cn;
	}

	/**
	 * 查询出所有省会
	 * 
	 */
	public Object[] getProvinces() {
		Cursor cursor = null;
		ArrayList data = new ArrayList();
		ArrayList provinceName = new ArrayList();
		try {
			cursor = baseDb
					.rawQuery(
							"select distinct substr(area_id,1,5) as area_id,prov_cn from geo",
							null);
			while (cursor.moveToNext()) {
				HashMap hm = new HashMap();
				// Column 1 is prov_cn and column 0 is the substr alias, so each map has the form
				// {province name: area_id prefix}.
				hm.put(cursor.getString(1), cursor.getString(0));
				data.add(hm);
				provinceName.add(cursor.getString(1));
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new Object[] { provinceName, data };
	}

	/**
	 * 查询所有的关注的城市
	 * 
	 */
	public List getSubList() {

		Cursor cursor = null;
		List list = new ArrayList();
		try {
			cursor = baseDb
					.rawQuery(
							"select area_id,name_cn,seq,carCode from geo group by seq having seq>0 order by seq",
							null);
			while (cursor.moveToNext()) {
				GeoInfo gio = new GeoInfo();
				gio.setArea_id(cursor.getString(cursor
						.getColumnIndex("area_id")));
				gio.setName_cn(cursor.getString(cursor
						.getColumnIndex("name_cn")));
				gio.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				gio.setCarCode(cursor.getString(cursor
						.getColumnIndex("carCode")));
				list.add(gio);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/*
	 * 插入城市列表用于初始化数据库
	 */
	public void insertInfo(ArrayList list) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date nd = new Date();
		sdf.format(nd);
		for (int i = 0; i < list.size(); i++) {
			ContentValues cv = new ContentValues();
			String[] row = (String[]) list.get(i);
			cv.put("area_id", row[0]);
			cv.put("name_cn", row[2]);
			cv.put("name_en", row[1]);
			cv.put("district_cn", row[4]);
			cv.put("district_en", row[3]);
			cv.put("prov_cn", row[6]);
			cv.put("prov_en", row[5]);
			cv.put("country_cn", "中国");
			cv.put("country_en", "China");
			cv.put("level", "");
			cv.put("timeZone", "8");
			cv.put("areaCode", row[7]);
			cv.put("zipCode", row[8]);
			cv.put("carCode", row[9]);
			cv.put("cityjp", row[10]);
			cv.put("latitude", "");
			cv.put("longitude", "");
			cv.put("elevation", "");
			baseDb.insert("geo", null, cv);
		}
	}

	/**
	 * Returns null for an empty id. For any other id it returns a GeoInfo, which stays unfilled
	 * when no row matches. Only carCode and area_id are selected, and DBUtil.fillBean copies them
	 * from the first row.
	 */
	public GeoInfo loadInfo(String areaId) {
		GeoInfo info = null;
		Cursor cursor = null;
		if (!StringUtil.isEmpty(areaId)) {
			info = new GeoInfo();
			try {
				cursor = baseDb.rawQuery(
						"select carCode,area_id from geo where area_id=? ",
						new String[] { areaId });

				while (cursor.moveToNext()) {

					DBUtil.fillBean(info, cursor);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return info;
	}

	/**
	 * 根据条件查询城市信息
	 * 
	 * @param columns
	 *            第一个为条件字段名，第二个为条件值
	 */
	public ArrayList query(String... columns) {
		ArrayList selects = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = baseDb.rawQuery("select area_id,name_cn,seq from geo where "
					+ columns[0] + "=?", new String[] { columns[1] });
			while (cursor.moveToNext()) {
				GeoInfo gio = new GeoInfo();
				gio.setArea_id(cursor.getString(cursor
						.getColumnIndex("area_id")));
				gio.setName_cn(cursor.getString(cursor
						.getColumnIndex("name_cn")));
				gio.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				selects.add(gio);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return selects;
	}

	/**
	 * 根据输入的城市中文名、简拼/英文名或区号/邮编查询城市信息，如果搜索不到返回空列表
	 * 
	 */
	public ArrayList queryAllCitys(final String cityin, int mode) {
		Cursor cursor = null;
		ArrayList data = new ArrayList();

		try {
			if (mode == 0) {
				String nameStr = "";
				// Puts a wildcard after every character, so "北京" becomes "北%京%". This matches
				// names that contain those characters in order, starting with the first.
				for (int i = 0; i < cityin.length(); i++) {
					nameStr = nameStr + cityin.charAt(i) + "%";
				}
				cursor = baseDb
						.rawQuery(
								"select area_id,name_cn,name_en,district_cn,district_en,prov_cn,prov_en from geo where"
										+ " name_cn like ?",
								new String[] { nameStr });
			} else if (mode == 1) {
				String name = cityin.toUpperCase().trim();
				// The cityjp column is searched only when the upper-cased, trimmed input exactly
				// equals a cached value, for example "BJ". Otherwise name_en is searched with the
				// original, untrimmed input as a prefix.
				if (checkCityJP().contains(name)) {

					cursor = baseDb
							.rawQuery(
									"select area_id,name_cn,name_en,district_cn,district_en,prov_cn,prov_en from geo where"
											+ " cityjp like ?",
									new String[] { name + "%" });
				} else {
					cursor = baseDb
							.rawQuery(
									"select area_id,name_cn,name_en,district_cn,district_en,prov_cn,prov_en from geo where"
											+ " name_en like ?",
									new String[] { cityin + "%" });
				}
			} else if (mode == 2) {
				cursor = baseDb
						.rawQuery(
								"select area_id,name_cn,name_en,district_cn,district_en,prov_cn,prov_en from geo where"
										+ " areaCode like ? or zipCode like ?",
								new String[] { cityin + "%", cityin + "%" });
			}

			while (cursor.moveToNext()) {
				GeoInfo gio = new GeoInfo();
				gio.setArea_id(cursor.getString(cursor
						.getColumnIndex("area_id")));
				gio.setName_cn(cursor.getString(cursor
						.getColumnIndex("name_cn")));
				gio.setName_en(cursor.getString(cursor
						.getColumnIndex("name_en")));
				gio.setDistrict_cn(cursor.getString(cursor
						.getColumnIndex("district_cn")));
				gio.setDistrict_en(cursor.getString(cursor
						.getColumnIndex("district_en")));
				gio.setProv_cn(cursor.getString(cursor
						.getColumnIndex("prov_cn")));
				gio.setProv_en(cursor.getString(cursor
						.getColumnIndex("prov_en")));
				data.add(gio);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/*
	 * 保存为常用城市
	 */
	public boolean savePreferCity(String cityId, boolean isFouce) {
		boolean bool = true;
		Cursor cursor = null;
		int seq = 0;

		try {
			cursor = baseDb
					.rawQuery("select max(seq) as seq from geo", null);
			while (cursor.moveToNext()) {
				seq = cursor.getInt(cursor.getColumnIndex("seq"));
			}

			seq++;
			ContentValues cv = new ContentValues();
			cv.put("isSub", 1);
			cv.put("seq", seq);

			int rtn = baseDb.update("geo", cv, "area_id=?",
					new String[] { cityId });
			if (rtn > 0) {
				if (isFouce) {
					Config.getInstance().setCurrentCity(cityId);
				}
			} else {

				bool = false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bool;
	}

	/**
	 * 保存为关注城市，但是不改变序号
	 * 
	 */
	public boolean saveFocusCity(String cityId, boolean isFouce) {
		boolean bool = true;
		Cursor cursor = null;

		try {
			cursor = baseDb
					.rawQuery("select max(seq) as seq from geo", null);
			while (cursor.moveToNext()) {
				cursor.getInt(cursor.getColumnIndex("seq"));
			}

			ContentValues cv = new ContentValues();
			cv.put("isSub", 1);

			int rtn = baseDb.update("geo", cv, "area_id=?",
					new String[] { cityId });
			if (rtn > 0) {
				if (isFouce) {
					Config.getInstance().setCurrentCity(cityId);
				}
			} else {

				bool = false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bool;
	}

	/*
	 * 取消为常用城市
	 */
	public boolean cancelPreferCity(SharedPreferences sp, String cityId) {
		Cursor cursor = null;
		int seq = 0;
		try {
			baseDb.beginTransaction();
			cursor = baseDb
					.rawQuery("select seq from geo where area_id=?",
							new String[] { cityId });
			while (cursor.moveToNext()) {
				seq = cursor.getInt(cursor.getColumnIndex("seq"));
			}

			baseDb.execSQL("update geo set seq=0 ,isSub=0 where area_id=?",
					new Object[] { cityId });
			// seq stays 0 when the id is not found or the city has no order, and then nothing is shifted.
			if (seq > 0) {
				baseDb.execSQL("update geo set seq=seq-1 where seq>" + seq);
			}
			baseDb.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			baseDb.endTransaction();

			// Runs after the transaction ends, even on failure. If followed cities remain, the
			// first in seq order becomes current when Config has no current city or sp has no
			// "area_id"; otherwise sp's "area_id" is used. If none remain, the current city is
			// cleared.
			List subList = getSubList();
			if (subList != null && !subList.isEmpty()) {
				if (StringUtil.isEmpty(Config.getInstance().getCurrentCity())) {
					Config.getInstance().setCurrentCity(
							((GeoInfo) subList.get(0)).getArea_id());

				} else {
					if (StringUtil.isEmpty(sp.getString("area_id", ""))) {
						Config.getInstance().setCurrentCity(
								((GeoInfo) subList.get(0)).getArea_id());
					} else {
						Config.getInstance().setCurrentCity(sp.getString("area_id", ""));
					}
				}
			} else {
				Config.getInstance().setCurrentCity(null);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

}
