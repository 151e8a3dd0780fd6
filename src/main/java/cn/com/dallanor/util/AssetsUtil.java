/*
 * Looks up weather reference data in a bundled SQLite database opened through
 * AssetsDatabaseManager. An AQI value is matched to the band row whose minN..maxN range contains
 * it, and life-index codes are resolved into name, level and introduction text in the requested
 * language. Each public method initialises the manager, opens the database, runs its queries and
 * closes it before returning, so the private helpers expect an already open handle. Query errors
 * are swallowed, so callers get an empty JSONObject or a shorter JSONArray rather than an
 * exception.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.dallanor.constants.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetsUtil {
	
	/**
	 * Asset database name used by both public lookups; it is opened and closed on every call.
	 */
	private static final String DB_DEFAULT = "weather_inf.db";
	
	/**
	 * Right-pads the id with '0' to 12 characters so it can be matched against ind.number; longer
	 * ids pass unchanged. Example: "2015" has length 4, so 8 zeros are added, giving
	 * "201500000000".
	 */
	private static String checkId(String stationId){
		StringBuffer sb=new StringBuffer();
		sb.append(stationId);
		int length = sb.length();
		// The loop bound uses the length captured before appending, so exactly 12-length zeros are
		// added.
		if(length<12){
			for(int i=0;i<12-length;i++){
				sb.append("0");
			}
		}
		return sb.toString();
	}
	/**
	 * The value is bound as a string parameter to BETWEEN, and only the first matching band row is
	 * used. The result stays empty when no band matches or the query throws.
	 */
	public static JSONObject getAQI(Context context,String value){
		JSONObject result = new JSONObject();
		AssetsDatabaseManager.initManager(context);
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = mg.getDatabase(DB_DEFAULT);
		Cursor c= null;
		try{
			String sql = "select * from weather_AQI where ? between minN and maxN";
			
			c=db.rawQuery(sql, new String[]{value});
			if(c.moveToFirst()){
				String level=c.getString(c.getColumnIndex("level"));
				String level_in=c.getString(c.getColumnIndex("level_in"));
				String color=c.getString(c.getColumnIndex("color"));
				String rgb=c.getString(c.getColumnIndex("rgb"));
				String effect=c.getString(c.getColumnIndex("effect"));
				String measure=c.getString(c.getColumnIndex("measure"));
				result.put("level", level);
				result.put("level_in", level_in);
				result.put("color", color);
				result.put("rgb", rgb);
				result.put("effect", effect);
				result.put("measure", measure);
			}
		}catch(Exception e){
		}finally{
			if(c != null) {
                c.close();
            }
		}
		// Reached even after a query error, because the catch block swallows it.
		mg.closeDatabase(DB_DEFAULT);
		return result;
	}
	private static ArrayList getArrayList(String name,String level,String introduction){
		ArrayList result = new ArrayList();
		result.add(name);
		result.add(level);
		result.add(introduction);
		return result;
	}
	/**
	 * Returns a list of name, level and introduction for one abbr/number pair, or null when no row
	 * matches or the query fails. The left joins keep the index row even when a name, level or
	 * introduction row is missing; those fields then come back as null.
	 */
	private static ArrayList getOnDayIndex(SQLiteDatabase db,String abbr,String number,Constants.Language lang){
		String sql = "select n.name, l.level_%1$s, it.intro_%2$s from weather_index as ind "
				+ "left join weahter_index_name as n on n.abbr=ind.abbr "
				+ "left join weather_index_level as l on l.level=ind.level "
				+ "left join weather_index_introduction as it on it.intro=ind.intro "
				+ "where ind.abbr=? and ind.number=?";
		ArrayList result = null;
		String language=null;
		switch(lang){
		case ZH_CN:
			language = "zh";
			break;
		case EN:
			language = "en";
			break;
		default:
			break;
		}
		Cursor cursor=null;
		try{
			// The same language code fills both %1$s and %2$s, selecting the level_ and intro_
			// columns read back below.
			cursor=db.rawQuery(String.format(sql, language,language), new String[]{abbr,number});
			if(cursor.moveToFirst()){
				result = getArrayList(cursor.getString(cursor.getColumnIndex("name")),
						cursor.getString(cursor.getColumnIndex("level_"+language)),
						cursor.getString(cursor.getColumnIndex("intro_"+language)));
			}
		}catch(Exception e){
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return result;
	}
	/**
	 * Builds one index object from a '|'-separated list of numbers: i1 is the abbr, i2 the name
	 * from the first number found, i3 is empty, then i4/i5, i6/i7 and so on hold level and
	 * introduction per position. Example: for "a|b|c" with b not found, the keys written are i4,
	 * i5, i8 and i9.
	 */
	private static JSONObject getOneIndex(SQLiteDatabase db,String abbr,String numbers,Constants.Language lang){
		JSONObject result = new JSONObject();
		try{
			result.put("i1", abbr);
			String[] numberArray = numbers.split("\\|");
			int flag = 0;
			int j=4;
			int len = numberArray.length;
			for(int i=0;i<len;i++){
				String number = checkId(numberArray[i]);
				ArrayList onDayIndex = getOnDayIndex(db, abbr, number, lang);
				if(onDayIndex!=null){
					// flag makes sure the name and the empty i3 are written only once, from the
					// first number that has a row.
					if(flag == 0){
						result.put("i2", onDayIndex.get(0));
						result.put("i3", "");
						flag++;
					}
					result.put("i"+j, onDayIndex.get(1));
					result.put("i"+(j+1), onDayIndex.get(2));
				}
				// j advances even when a number has no row, so each key pair keeps its position in
				// the list.
				j=j+2;
			}
		}catch(JSONException e){
		}
		return result;
	}
	/**
	 * Abbrs that are absent or empty in indexObj are skipped, so the array can be shorter than
	 * indexName; its order follows indexName.
	 */
	public static JSONArray getIndexInfo(Context context,String[] indexName,JSONObject indexObj,Constants.Language lang){
		JSONArray result = new JSONArray();
		AssetsDatabaseManager.initManager(context);
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = mg.getDatabase(DB_DEFAULT);
		for(String abbr : indexName){
			String numbers = indexObj.optString(abbr);
			if(!CommonUtil.isEmpty(numbers)){
				JSONObject oneIndex = getOneIndex(db, abbr, numbers, lang);
				result.put(oneIndex);
			}
		}
		mg.closeDatabase(DB_DEFAULT);
		return result;
	}
	private static final String SQL_INDEX = "select n.name, l.level_%1$s, it.intro_%2$s from weather_index as ind "
			+ "left join weahter_index_name as n on n.abbr=ind.abbr "
			+ "left join weather_index_level as l on l.level=ind.level "
			+ "left join weather_index_introduction as it on it.intro=ind.intro "
			+ "where ind.abbr=? and ind.number=?";
	private static final String SQL_AQI = "select * from weather_AQI where ? between minN and maxN";
}
