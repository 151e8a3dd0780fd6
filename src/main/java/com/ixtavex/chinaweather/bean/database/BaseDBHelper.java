/*
 * Creates and keeps the SQLite file base.db in the app's database directory. It holds area records
 * (geo), their subscription entries (geo_sub), two key/name/flag lists (warning_item and
 * guide_item) and a forcastCity list. SQLiteOpenHelper runs onCreate once, when the file has no
 * schema version yet. onUpgrade leaves the tables alone and instead overwrites the file with the
 * base.db asset through FileUtil.output.
 */
package com.ixtavex.chinaweather.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavex.chinaweather.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class BaseDBHelper extends SQLiteOpenHelper {
    /**
     * Kept only so that onUpgrade can resolve the database path and open the asset later.
     */
    private Context ctx;

    public BaseDBHelper(Context context) {
        super(context, "base.db", null, 1);
        ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The \n pieces are plain whitespace to SQLite, and the brackets quote names such as level
        // and seq. Mixed-case type names like vARCHAR still get text affinity, because SQLite
        // matches CHAR without regard to case and ignores the length.
        StringBuffer sb = new StringBuffer();
        String s =
                sb.append("CREATE TABLE [geo] ( \n")
                        .append("[area_id] VARCHAR(12)  UNIQUE NOT NULL PRIMARY KEY, \n")
                        .append("[simpleName] VARCHAR(512)  NULL, \n")
                        .append("[name_cn] VARCHAR(512)  NULL, \n")
                        .append("[name_en] VARCHAR(512)  NULL, \n")
                        .append("[district_cn] VARCHAR(512)  NULL, \n")
                        .append("[district_en] VARCHAR(512)  NULL, \n")
                        .append("[prov_cn] VARCHAR(512)  NULL, \n")
                        .append("[prov_en] VARCHAR(512)  NULL, \n")
                        .append("[country_cn] vARCHAR(512)  NULL, \n")
                        .append("[country_en] vARCHAR(512)  NULL, \n")
                        .append("[level] iNTEGER DEFAULT '0' NULL, \n")
                        .append("[timeZone] iNTEGER DEFAULT '8' NULL, \n")
                        .append("[areaCode] vARCHAR(256)  NULL, \n")
                        .append("[zipCode] vARCHAR(256)  NULL, \n")
                        .append("[carCode] vARCHAR(256)  NULL, \n")
                        .append("[cityjp] vARCHAR(256)  NULL, \n")
                        .append("[latitude] NUMERIC DEFAULT '99999999' NULL, \n")
                        .append("[longitude] NUMERIC DEFAULT '99999999' NULL, \n")
                        .append("[elevation] NUMERIC DEFAULT '99999999' NULL, \n")
                        .append("[isSub] iNTEGER DEFAULT '0' NULL, \n")
                        .append("[seq] iNTEGER DEFAULT '0' NULL \n")
                        .append(") \n")
                        .toString();
        // Every statement in onCreate runs inside the transaction that SQLiteOpenHelper opens for
        // it, so an exception from any CREATE leaves no tables and no version recorded.
        db.execSQL(s);


        sb = new StringBuffer();
        s =
                sb.append("CREATE TABLE [geo_sub] ( \n")
                        .append("[area_id] VARCHAR(12)  UNIQUE NOT NULL PRIMARY KEY, \n")
                        .append("[name_cn] VARCHAR(512)  NULL, \n")
                        .append("[sub_time] VARCHAR(512) DEFAULT '0' NULL \n")
                        .append(") \n")
                        .toString();
        db.execSQL(s);


        sb = new StringBuffer();
        s =
                sb.append("CREATE TABLE [warning_item] ( \n")
                        .append("[key] VARCHAR(128) NOT NULL PRIMARY KEY, \n")
                        .append("[name] NVARCHAR(1024)  NULL, \n")
                        .append("[isSub] INTEGER DEFAULT '0' NULL \n")
                        .append(") \n")
                        .toString();
        db.execSQL(s);


        sb = new StringBuffer();
        s =
                sb.append("CREATE TABLE [guide_item] ( \n")
                        .append("[key] VARCHAR(128) NOT NULL PRIMARY KEY, \n")
                        .append("[name] NVARCHAR(1024)  NULL, \n")
                        .append("[isSub] INTEGER DEFAULT '0' NULL \n")
                        .append(") \n")
                        .toString();
        db.execSQL(s);

        // AUTOINCREMENT stops _id values from being reused after deletes, and it makes SQLite
        // maintain sqlite_sequence for this table.
        s = "create table forcastCity(_id integer primary key autoincrement,forcastcity varchar(100),nowWeather varchar(100),temperature varchar(100))";
        db.execSQL(s);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework calls onUpgrade only when the stored version is lower than 1, so this
        // check holds on every call.
        if (oldVersion != newVersion) {
            File f = ctx.getDatabasePath("base.db");

            // Replace the database file with the copy bundled in the assets
            try {
                // If opening or copying the asset throws, the exception is dropped and onUpgrade
                // returns normally, so the framework still records version 1.
                FileUtil.output(ctx.getAssets().open("base.db"), f);
            } catch (IOException e) {

            }


        }
    }
}
