/*
 * Holds the subed_service database, one table of serviceId/serviceName pairs with no unique
 * constraint on either, so one service can be stored twice. An upgrade drops the table and
 * rebuilds it empty.
 */
package com.ixtavex.chinaweather.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SubscribedServiceDBHelper extends SQLiteOpenHelper {

    public SubscribedServiceDBHelper(Context context) {
        super(context, "subed_service", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table subed_service(_id integer primary key autoincrement,serviceId varchar(20),serviceName varchar(20))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS subed_service");
        onCreate(db);
    }
}
