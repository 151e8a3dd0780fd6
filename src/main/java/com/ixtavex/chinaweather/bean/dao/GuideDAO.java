/*
 * Stores and reads per-city guide entries in the "guide" table of the application's weather
 * database. Each entry is keyed by area_id, a formatted date (time) and a guide value. changeInfo
 * replaces entries in one transaction and then notifies listeners. The queryInfo overloads read
 * single entries or sets of entries back into GuideInfo objects, and DateUtil converts the dates
 * to and from their stored strings in both directions.
 */
package com.ixtavex.chinaweather.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.GuideInfo;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuideDAO extends AbsDAO {

	private SQLiteDatabase weatherDb;
	private Application app;

	public GuideDAO(Context context) {
		super(context);
		app = (Application) context.getApplicationContext();
		weatherDb = app.getWeatherDatabase();

	}

	/**
	 * For each GuideInfo, deletes any row with the same area_id, date and guide, then inserts the
	 * new values, so repeated saves replace entries instead of duplicating them. If anything
	 * throws, endTransaction runs without a success mark and every change in the batch is rolled
	 * back.
	 */
	public void changeInfo(List list) {

		try {
			weatherDb.beginTransaction();
			for (int i = 0; i < list.size(); i++) {
				GuideInfo info = (GuideInfo) list.get(i);
				weatherDb.delete(
						"guide",
						"area_id=? AND time=? AND guide=?",
						new String[] { info.getArea_id(),
								DateUtil.formatDate((info.getTime())),
								info.getGuide() });
				ContentValues cv = new ContentValues();
				cv.put("area_id", info.getArea_id());
				cv.put("time", DateUtil.formatDate(info.getTime()));
				cv.put("releaseTime",
						DateUtil.formatDateTime(info.getReleaseTime()));
				cv.put("guide", info.getGuide());
				cv.put("name", info.getName());
				cv.put("hint", info.getHint());
				cv.put("des", info.getDes());

				weatherDb.insert("guide", null, cv);

			}
			weatherDb.setTransactionSuccessful();

			// The area_id of the first item is passed on notification; an empty list uses the
			// no-argument notifyDataSetChanged instead.
			if (!StringUtil.isEmpty(list) && list.size() > 0) {

				notifyDataSetChanged(((GuideInfo) list.get(0)).getArea_id());
			} else {
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			weatherDb.endTransaction();
		}

	}

	/**
	 * Removes every guide row of the city and returns false only if the delete throws.
	 */
	public boolean delete(String cityId) {
		boolean isOK = true;
		try {

			weatherDb.delete("guide", "area_id=?", new String[] { cityId });
		} catch (Exception e) {
			return false;
		}
		return isOK;
	}

	/**
	 * Returns a GuideInfo with only its guide field set when any row has this guide value,
	 * otherwise null.
	 */
	public GuideInfo queryInfo(String guide) {
		Cursor cursor = null;
		GuideInfo gi = null;
		try {
			cursor = weatherDb.rawQuery(
					"SELECT guide FROM guide WHERE guide=?", new String[] {
							guide });

			while (cursor.moveToNext()) {
				String guideStr = cursor.getString(cursor.getColumnIndex("guide"));
				gi = new GuideInfo();
				gi.setGuide(guideStr);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return gi;
	}

	/**
	 * Reads the row for one city, date and guide. If several match, the last one read wins, and
	 * null means none matched. The time column is not read back into the result.
	 */
	public GuideInfo queryInfo(String cityId, Date d, String Guide) {
		Cursor cursor = null;
		GuideInfo info = null;
		try {
			cursor = weatherDb
					.rawQuery(
							"SELECT name,des,guide,releaseTime,area_id,hint FROM guide WHERE area_id=? AND time= ? AND guide=? ",
							new String[] { cityId, DateUtil.formatDate(d),
									Guide });

			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String des = cursor.getString(cursor.getColumnIndex("des"));
				String guide = cursor.getString(cursor.getColumnIndex("guide"));
				String releaseTime = cursor.getString(cursor
						.getColumnIndex("releaseTime"));
				String area_id = cursor.getString(cursor
						.getColumnIndex("area_id"));
				String hint = cursor.getString(cursor.getColumnIndex("hint"));

				info = new GuideInfo();
				info.setName(name);
				info.setDes(des);
				info.setGuide(guide);
				info.setReleaseTime(DateUtil.parseDateTime(releaseTime));
				info.setArea_id(area_id);
				info.setHint(hint);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return info;
	}

	/**
	 * Returns the rows for one city and date whose guide appears in the SQL list built from the
	 * guide argument by StringUtil.toSqlString. The list is empty when nothing matches, and the
	 * cursor is closed after it is built.
	 */
	public List queryInfo(String cityid, Date d, List guide) {

		Cursor cursor = null;
		try {

			cursor = weatherDb
					.rawQuery(
							"SELECT name,des,guide,releaseTime,area_id,hint FROM guide WHERE area_id=? "
									+ "AND time= ?"
									+ " AND guide IN ("
									+ StringUtil.toSqlString(guide) + ")",
							new String[] { cityid, DateUtil.formatDate(d) });
			List list = new ArrayList();

			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String des = cursor.getString(cursor.getColumnIndex("des"));
				String guideStr = cursor.getString(cursor
						.getColumnIndex("guide"));
				String releaseTime = cursor.getString(cursor
						.getColumnIndex("releaseTime"));
				String area_id = cursor.getString(cursor
						.getColumnIndex("area_id"));
				String hint = cursor.getString(cursor.getColumnIndex("hint"));

				GuideInfo info = new GuideInfo();
				info.setName(name);
				info.setDes(des);
				info.setGuide(guideStr);
				info.setReleaseTime(DateUtil.parseDateTime(releaseTime));
				info.setArea_id(area_id);
				info.setHint(hint);
				list.add(info);
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
