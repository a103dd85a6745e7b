/*
 * Open helper that DatabaseManager uses for the database; on a version change, onUpgrade creates
 * any missing tables and leaves existing tables as they are.
 */
package com.baidu.k12edu.db.local.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import greendaoentity.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    } // end onUpgrade

}
