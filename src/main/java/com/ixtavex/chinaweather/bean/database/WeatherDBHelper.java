/*
 * Defines weather.db, which caches per-area forecast, fine-grained forecast, guide, live
 * observation, warning, per-area text and history rows across seven tables, each with an area_id
 * column. The helper asks for schema version 3, so a file stored at a lower version is rebuilt:
 * onUpgrade drops each of the seven tables and calls onCreate, discarding all cached rows. Both
 * run inside the framework's transaction, so one failing statement undoes the whole batch.
 */
package com.ixtavex.chinaweather.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDBHelper extends SQLiteOpenHelper {

    public WeatherDBHelper(Context context) {
        // Raising this number is what triggers onUpgrade on existing installs; onCreate alone only
        // reaches devices that have no weather.db yet.
        super(context, "weather.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sb;
        String s;

        sb = new StringBuffer();
        // Rows are unique per area and time. Because the key columns are declared NULL and SQLite
        // allows NULL in non-integer primary keys, rows missing either value are never treated as
        // duplicates.
        s =
                sb.append("CREATE TABLE [weather] ( \n")
                        .append("[area_id] vARCHAR(12)  NULL, \n")
                        .append("[time] vARCHAR(24)  NULL, \n")
                        .append("[releaseTime] vARCHAR(24)  NULL, \n")
                        .append("[dayPhenomenon] vARCHAR(512)  NULL, \n")
                        .append("[nightPhenomenon] vARCHAR(512)  NULL, \n")
                        .append("[dayTemperature] vARCHAR(512)  NULL, \n")
                        .append("[nightTemperature] vARCHAR(512)  NULL, \n")
                        .append("[dayWindDirection] vARCHAR(512)  NULL, \n")
                        .append("[nightWindDirection] vARCHAR(512)  NULL, \n")
                        .append("[dayWindPower] vARCHAR(512)  NULL, \n")
                        .append("[nightWindPower] vARCHAR(512)  NULL, \n")
                        .append("[sunriseAndSunset] vARCHAR(512)  NULL, \n")
                        .append("[carno] vARCHAR(24)  NULL, \n")
                        .append("[text] BLOB  NULL, \n")
                        .append("[proText] BLOB  NULL, \n")
                        .append("PRIMARY KEY ([area_id],[time]) \n")
                        .append(") \n")
                        .toString();

        db.execSQL(s);


        sb = new StringBuffer();
        // Keyed by area and startTime rather than time, so one area can hold several periods with
        // different start times. endTime is plain text and is not checked against startTime.
        s =
                sb.append("CREATE TABLE [weatherfine] ( \n")
                        .append("[area_id] vARCHAR(12)  NULL, \n")
                        .append("[releaseTime] vARCHAR(24)  NULL, \n")
                        .append("[dayPhenomenon] vARCHAR(512)  NULL, \n")
                        .append("[hightTemperature] vARCHAR(512)  NULL, \n")
                        .append("[lowTemperature] vARCHAR(512)  NULL, \n")
                        .append("[dayWindDirection] vARCHAR(512)  NULL, \n")
                        .append("[dayWindPower] vARCHAR(512)  NULL, \n")
                        .append("[wea] vARCHAR(1)  NULL, \n")
                        .append("[weaCount] vARCHAR(12)  NULL, \n")
                        .append("[startTime] vARCHAR(24)  NULL, \n")
                        .append("[endTime] vARCHAR(24)  NULL, \n")
                        .append("PRIMARY KEY ([area_id],[startTime]) \n")
                        .append(") \n")
                        .toString();

        db.execSQL(s);


        sb = new StringBuffer();
        // The three-part key lets one area and time hold one row per guide value. hint and des use
        // nvARCHAR, which SQLite treats as text like the other character columns.
        s =
                sb.append("CREATE TABLE [guide] ( \n")
                        .append("[area_id] vARCHAR(12)  NULL, \n")
                        .append("[time] vARCHAR(24)  NULL, \n")
                        .append("[releaseTime] vARCHAR(24)  NULL, \n")
                        .append("[guide] vARCHAR(12)  NULL, \n")
                        .append("[name] vARCHAR(512)  NULL, \n")
                        .append("[naming] vARCHAR(1024)  NULL, \n")
                        .append("[hint] nvARCHAR(1024)  NULL, \n")
                        .append("[des] nvARCHAR(2046)  NULL, \n")
                        .append("PRIMARY KEY ([area_id],[time],[guide]) \n")
                        .append(") \n")
                        .toString();

        db.execSQL(s);

        sb = new StringBuffer();
        // Uses the same area and time key as weather, so it holds one observation per pair;
        // forcastTime is stored separately from time.
        s =
                sb.append("CREATE TABLE [live] ( \n")
                        .append("[area_id] vARCHAR(12)  NULL, \n")
                        .append("[time] vARCHAR(24)  NULL, \n")
                        .append("[releaseTime] vARCHAR(24)  NULL, \n")
                        .append("[forcastTime] vARCHAR(24)  NULL, \n")
                        .append("[temperature] vARCHAR(512)  NULL, \n")
                        .append("[humidity] vARCHAR(512)  NULL, \n")
                        .append("[windPower] vARCHAR(512)  NULL, \n")
                        .append("[windDirection] vARCHAR(512)  NULL, \n")
                        .append("[phenomenon] vARCHAR(512)  NULL, \n")
                        .append("[precipitation] vARCHAR(512)  NULL, \n")
                        .append("[airText] vARCHAR(512)  NULL, \n")
                        .append("[pmText] vARCHAR(512)  NULL, \n")
                        .append("PRIMARY KEY ([area_id],[time]) \n")
                        .append(") \n")
                        .toString();

        db.execSQL(s);


        sb = new StringBuffer();
        // Unlike most tables here, warning declares no primary key, so repeated inserts of the
        // same warningID for an area add separate rows. isRead starts at 0 when an insert omits
        // it.
        s =
                sb.append("CREATE TABLE [warning] ( \n")
                        .append("[area_id] vARCHAR(12)  NULL, \n")
                        .append("[time] vARCHAR(24)  NULL, \n")
                        .append("[releaseTime] vARCHAR(24)  NULL, \n")
                        .append("[releaseProv] vARCHAR(512)  NULL, \n")
                        .append("[releaseDistrict] vARCHAR(512)  NULL, \n")
                        .append("[releaseGeo] vARCHAR(512)  NULL, \n")
                        .append("[warningTypeImg] vARCHAR(512)  NULL, \n")
                        .append("[warningTypeTitle] vARCHAR(512)  NULL, \n")
                        .append("[warningLevelImg] vARCHAR(512)  NULL, \n")
                        .append("[warningLevelTitle] vARCHAR(512)  NULL, \n")
                        .append("[value] BLOB  NULL, \n")
                        .append("[warningID] vARCHAR(24)  NULL, \n")
                        .append("[isRead] INTEGER DEFAULT '0' NULL, \n")
                        .append("[notificationId] INTEGER identity(1,1) \n")
                        .append(") \n")
                        .toString();

        db.execSQL(s);

        sb = new StringBuffer();
        // One text row per area: area_id is the primary key, so a second insert for the same area
        // fails unless it uses a conflict clause such as replace.
        s =
                sb.append("CREATE TABLE [weather_item] ( \n")
                        .append("[area_id] VARCHAR(12) NOT NULL PRIMARY KEY, \n")
                        .append("[weather_text] NVARCHAR(1024)  NULL \n")
                        .append(") \n")
                        .toString();

        db.execSQL(s);

        sb = new StringBuffer();
        // Has no key at all, so every insert appends a row. Columns q1 to q8 are vARCHAR(512) and
        // q9 is text, and all of them take text affinity.
        s = sb.append("CREATE TABLE [historyweather] ( \n").append("[area_id] vARCHAR(12)  NULL, \n")
                .append("[q1] vARCHAR(512)  NULL, \n").append("[q2] vARCHAR(512)  NULL, \n")
                .append("[q3] vARCHAR(512)  NULL, \n").append("[q4] vARCHAR(512)  NULL, \n")
                .append("[q5] vARCHAR(512)  NULL, \n").append("[q6] vARCHAR(512)  NULL, \n")
                .append("[q7] vARCHAR(512)  NULL, \n").append("[q8] vARCHAR(512)  NULL, \n")
                .append("[q9] text  NULL \n").append(") \n").toString();
        db.execSQL(s);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework calls onUpgrade only when the stored version is lower than 3, so this
        // check holds on every call.
        if (oldVersion != newVersion) {

            // Each table is dropped before onCreate because its CREATE TABLE statements lack IF
            // NOT EXISTS. A table left in place would make onCreate throw and roll back the
            // upgrade.
            db.execSQL("DROP TABLE IF EXISTS weather");
            db.execSQL("DROP TABLE IF EXISTS weatherfine");
            db.execSQL("DROP TABLE IF EXISTS guide");
            db.execSQL("DROP TABLE IF EXISTS live");
            db.execSQL("DROP TABLE IF EXISTS warning");
            db.execSQL("DROP TABLE IF EXISTS weather_item");
            db.execSQL("DROP TABLE IF EXISTS historyweather");
            // The recreated tables are empty, so callers find no cached weather until it is stored
            // again.
            onCreate(db);

        }

    }

}
