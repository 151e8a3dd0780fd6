/*
 * Creates the SQLite database "download.db" at schema version 1 with a single table,
 * download_info, which DownloadDao reads and writes to track each download's state and progress.
 */
package com.ixtavex.chinaweather.downLoad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownLoadDBHelper extends SQLiteOpenHelper {
    public DownLoadDBHelper(Context context) {
        super(context,"download.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is text, so a state such as "1" and a progress value are stored
        // and compared as strings.
        db.execSQL("create table download_info(" +
                "_id integer PRIMARY KEY AUTOINCREMENT, " +
                "serviceId varchar(2), " +
                "serviceUrl varchar(50)," +
                "notifyId varchar(10)," +
                "downloadState varchar(2)," +
                "progress varchar(10)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored download row is lost before onCreate
        // rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS download_info");
        onCreate(db);
    }
}
