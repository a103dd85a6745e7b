/*
 * Opens the local greenDAO database once and hands the same objects to every caller. The private
 * constructor opens a writable SQLite connection through DbOpenHelper, wraps it in a DaoMaster and
 * starts one DaoSession. getInstance creates that single instance lazily, and the getters then
 * return the stored session, master and connection.
 */
package com.baidu.k12edu.db.local.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import greendaoentity.DaoMaster;
import greendaoentity.DaoSession;

public class DatabaseManager {
    private static final String DB_NAME = "gaokaodatadb";
    private static DatabaseManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private DbOpenHelper helper;

    private DatabaseManager(Context cxt) {
        helper = new DbOpenHelper(cxt, DB_NAME, null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; any Context passed
     * after the first call is ignored.
     */
    public static synchronized DatabaseManager getInstance(Context cxt) {
        if (instance == null) {
            instance = new DatabaseManager(cxt);
        }

        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public SQLiteDatabase getDatabase() {
        return database;

    }
}
