/*
 * Keeps notification.db, a single table that pairs an area_id with a warningID under an
 * autoincrement id. The schema version stays at 1, and onUpgrade makes no changes.
 */
package com.ixtavex.chinaweather.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDBHelper extends SQLiteOpenHelper {

    public NotificationDBHelper(Context context) {
        super(context, "notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        String s =
                sb.append("CREATE TABLE [notification] ( ")
                        .append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                        .append("[area_id] vARCHAR(12)  NULL,")
                        .append("[warningID] vARCHAR(24)  NULL )")
                        .toString();

        db.execSQL(s);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
