/*
 * Stores, in the update_service database, one table of provinceId and updateTime text pairs.
 * provinceId has no unique constraint, so repeated inserts for a province add rows rather than
 * replacing one.
 */
package com.ixtavex.chinaweather.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UpdateServiceItemDBHelper extends SQLiteOpenHelper {
    public UpdateServiceItemDBHelper(Context context) {
        super(context, "update_service", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table update_service(_id integer primary key autoincrement,provinceId varchar(20),updateTime varchar(20))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS update_service");
        onCreate(db);
    }
}
