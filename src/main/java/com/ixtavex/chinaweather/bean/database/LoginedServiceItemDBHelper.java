/*
 * Owns a database file named login_service_item with one table of the same name, whose columns
 * match custom_service_item. Each text column is declared varchar(n), a length that SQLite does
 * not enforce, so longer values are stored whole.
 */
package com.ixtavex.chinaweather.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginedServiceItemDBHelper extends SQLiteOpenHelper {
    public LoginedServiceItemDBHelper(Context context) {
        super(context, "login_service_item", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table login_service_item(_id integer primary key autoincrement,createTime varchar(50),icon varchar(50),province varchar(20),serviceName varchar(20),serviceId varchar(20),loadUrl varchar(100),category varchar(10),available varchar(10),tipType varchar(10),tipContent varchar(50),version varchar(10),packageName varchar(50),lockContent varchar(50),lockUrl varchar(50))";
        db.execSQL(sql);
    }
    /**
     * Issues a DROP of "login_service_item" and then onCreate, which creates login_service_item again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from failing when the table is absent, so the upgrade also
        // rebuilds a file that has lost it.
        db.execSQL("DROP TABLE IF EXISTS login_service_item");
        onCreate(db);
    }
}
