/*
 * Data access for the download_info table, where rows are identified by the pair of serviceId and
 * serviceUrl; DownLoadTask passes the notification id as serviceId. Each method gets the database
 * from DownLoadDBHelper and runs one statement, and the write methods and findProgress close it
 * afterwards. All methods except updateAll are synchronized on the dao instance. updateProgress
 * also notifies observers of the AbsDAO base with "update_progress".
 */
package com.ixtavex.chinaweather.downLoad;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavex.chinaweather.bean.dao.AbsDAO;

public class DownloadDao extends AbsDAO {
    private DownLoadDBHelper dbHelper;
    public DownloadDao(Context context) {
        super(context);
        dbHelper = new DownLoadDBHelper(context);
    }

    public synchronized boolean find(String serviceId,String serviceUrl){
        // Returns false when the database is not open or the query returns a null cursor, and true
        // otherwise.
        boolean result = true;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select * from download_info where serviceId = ? AND serviceUrl = ?",new String[]{serviceId,serviceUrl});
            if(cursor == null){//查询无
                result = false;
            }
        }else{
            result = false;
        }
        return  result;
    }


    //查询是否下载
    public synchronized boolean isDownLoad(String serviceId,String serviceUrl){
        boolean result = true;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select downloadState from download_info where serviceId = ? AND serviceUrl = ?",new String[]{serviceId,serviceUrl});
            // True only when the first matching row has downloadState "1"; a different state or no
            // matching row gives false.
            if(cursor.moveToFirst() == true){
                if(cursor.getString(0).equals("1")){
                   result = true;
                }else{
                    result = false;
                }
            }else{
                result = false;
            }
        }else{
            result = false;
        }
        return  result;
    }
    public synchronized void insert(String downloadState,String serviceId,String serviceUrl,String progress){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // serviceId is bound twice, so it is also stored in the notifyId column. downloadState
            // is the first method argument but fills the fourth column.
            db.execSQL("insert into download_info (serviceId,serviceUrl,notifyId,downloadState,progress) values (?,?,?,?,?)",new String[]{serviceId,serviceUrl,serviceId,downloadState,progress});
        }
        // The database is closed after each write, whether or not the statement ran.
        db.close();
    }

    public synchronized void delete(String serviceId,String serviceUrl){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // Removes every row matching the pair, including any duplicates.
            db.execSQL("delete from download_info where serviceId = ? AND serviceUrl = ?",new String[]{serviceId,serviceUrl});
        }
        db.close();
    }

    public synchronized void update(String downloadState,String serviceId,String serviceUrl){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // Changes only downloadState for the matching rows.
            db.execSQL("update download_info set downloadState = ? where serviceId = ? AND serviceUrl = ?",new String[]{downloadState,serviceId,serviceUrl});
        }
        db.close();
    }
    public void updateAll(String downloadState){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // No WHERE clause, so every row in the table gets the new state.
            db.execSQL("update download_info set downloadState = ?",new String[]{downloadState});
        }
        db.close();
    }
    public synchronized void updateProgress(String progress,String serviceId,String serviceUrl){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            db.execSQL("update download_info set progress = ? where serviceId = ? AND serviceUrl = ?",new String[]{progress,serviceId,serviceUrl});
            // Observers are notified only when the update statement ran, with "update_progress" as
            // the argument.
            this.notifyDataSetChanged("update_progress");
        }
        db.close();
    }

    public synchronized String findProgress(String serviceId,String serviceUrl){
        // Stays null when the database is not open or no row matches; otherwise it holds the
        // stored string, such as "0" after insert or "" after a failed download.
        String result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select progress from download_info where serviceId = ? AND serviceUrl = ?",new String[]{serviceId,serviceUrl});
            if(cursor.moveToFirst()){
                result = cursor.getString(0);
            }
            cursor.close();
        }
        db.close();
        return result;
    }
}
