/*
 * A lazily created singleton that keeps one writable database from DatabaseManager open and runs
 * insert, update, delete and query directly on its channel table, without catching errors. release
 * closes the helper and the database and clears the singleton, so the next getInstance opens a
 * fresh one.
 */
package com.baidu.k12edu.subject.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 频道数据库的操作类
 */
public class ChannelDataManager {
    // 当前类的单例对象
    private static ChannelDataManager instance = null;
    // 声明一个数据库帮助对象
    private DatabaseManager dbHelper;
    // 声明数据库对象
    private SQLiteDatabase database;

    private Context context;

    // 私有构造，保证单实例
    private ChannelDataManager(Context ctx) {
        context = ctx;
        dbHelper = DatabaseManager.getInstance();
        database = dbHelper.getWritableDatabase();
    }

    // 获得当前类的单例对象
    public static ChannelDataManager getInstance(Context ctx) {
        // ctx matters only on the first call; later calls return the existing instance, whatever
        // context they pass.
        if (null == instance) {
            instance = new ChannelDataManager(ctx);
        }
        return instance;
    }

    // 释放资源
    public void release() {
        dbHelper.close();
        dbHelper = null;
        // After release the fields are null, so an old reference must not be used again; call
        // getInstance for a new one.
        database.close();
        database = null;
        instance = null;
    }

    // 向SQLite中插入数据
    public void insertData(ContentValues values) {
        // The insert's row id, or -1 on failure, is discarded here, as are the affected-row counts
        // from update and delete below.
        database.insert("channel", null, values);
    }

    // 修改SQLite中的数据
    public void updateData(ContentValues values, String whereClause, String[] whereArgs) {
        database.update("channel", values, whereClause, whereArgs);
    }

    // 删除SQLite中的数据
    public void deleteData(String whereClause, String[] whereArgs) {
        database.delete("channel", whereClause, whereArgs);
    }

    public Cursor queryData(String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy) {
        // The caller owns the returned cursor and must close it.
        return database.query("channel", columns, selection, selectionArgs, groupBy, having, orderBy);
    }

}
