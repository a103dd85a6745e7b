/*
 * Implements ChannelCache on the channel table of the database given by DatabaseManager. Each
 * public method is synchronized on the instance, gets a database from the helper and runs one
 * operation; all but clearChannels close that database in a finally block. Errors are caught and
 * reported through ExceptionUploader, then turned into false or into whatever a query had read, so
 * callers never see an exception. Query rows come back as maps from column name to string, with
 * SQL NULL stored as an empty string.
 */
package com.baidu.k12edu.subject.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 为db中频道表提供的操作数据库接口，包括添加，删除，更新，查询，查询单个频道等
 */
public class ChannelDao implements ChannelCache {
    private static final String TAG = "ChannelDao";
    /**
     * The shared DatabaseManager singleton; each call asks it for a database anew.
     */
    private DatabaseManager dbHelper = null;

    public ChannelDao(Context context) {
        dbHelper = DatabaseManager.getInstance();
    }

    /**
     * 向数据库的频道表插入频道记录
     *
     * @return true for success, false for fail
     */
    @Override
    public synchronized boolean addChannel(ChannelItem channelItem) {
        boolean result = true;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();

            // 数据库执行插入命令
            ContentValues values = new ContentValues();
            values.put("name", channelItem.getName());
            values.put("id", channelItem.getId());
            values.put("orderId", channelItem.getOrderId());
            values.put("selected", channelItem.getSelected());
            // insert signals failure by returning -1 rather than throwing, so failure is checked
            // here as well as in the catch.
            if (db.insert("channel", null, values) == -1)
                result = false;

        } catch (Exception e) {
            result = false;
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-addCache()", e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 从数据库删除记录
     *
     * @param whereArgs 删除需要的参数
     */
    @Override
    public synchronized boolean deleteChannel(String select, String[] whereArgs) {
        boolean result = true;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            long row = db.delete("channel", select, whereArgs);
            // Deleting zero rows counts as failure, so a where clause that matches nothing returns
            // false even without an error.
            if (row <= 0) {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-deleteCache()", e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 更新数据库的特定选项
     */
    @Override
    public synchronized boolean updateChannel(ContentValues values, String select,
            String[] whereArgs) {
        boolean result = true;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            long row = db.update("channel", values, select,
                    whereArgs);
            // Same rule as delete: updating no row returns false.
            if (row <= 0) {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-updateCache()", e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 查询频道表，获得满足特定条件的记录 把获取到的列值放在map中返回 key代表列名value为列值
     *
     * @param select 查询条件
     * @param whereArgs 查询条件中参数的值
     */
    @Override
    public synchronized Map<String, String> queryChannel(String select,
            String[] whereArgs) {
        Map<String, String> result = new HashMap<String, String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            // A distinct query over all columns; every matching row is written into the same map,
            // so with several rows the last row's value wins for each column, and no match leaves
            // the map empty.
            cursor = db.query(true, "channel", null, select,
                    whereArgs, null, null, null, null);
            int columnsTotal = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                for (int i = 0; i < columnsTotal; i++) {
                    String columnName = cursor.getColumnName(i);
                    String valueStr = cursor.getString(cursor
                            .getColumnIndex(columnName));
                    // Null values become empty strings, so callers never get null values from the
                    // map.
                    if (valueStr == null)
                        valueStr = "";
                    result.put(columnName, valueStr);
                }
            }
        } catch (Exception e) {
            // On error the map is returned as filled so far, which may be empty or partial but is
            // never null.
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-viewCache()", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 查询频道表，获得满足特定条件的记录 把每条记录获取到的列值放在map中返回 key代表列名value为列值
     *
     * @param select 查询条件，传空表示全部查询
     * @param whereArgs 查询条件中参数的值
     */
    @Override
    public synchronized List<Map<String, String>> queryChannelList(String select,
            String[] whereArgs) {
        // One map per row, in cursor order; a null select lists every row, and an error returns
        // the rows read so far.
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(false, "channel", null, select,
                    whereArgs, null, null, null, null);
            int columnsTotal = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < columnsTotal; i++) {
                    String columnName = cursor.getColumnName(i);
                    String valueStr = cursor.getString(cursor
                            .getColumnIndex(columnName));
                    if (valueStr == null)
                        valueStr = "";
                    map.put(columnName, valueStr);
                }
                result.add(map);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-listCache()", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }
    /** 
     * 执行sql清空缓存表
     */
    @Override
    public synchronized void clearChannels() {

        try {
            // Rows are removed first and the id counter is reset afterwards; if the delete throws,
            // resetSequence is skipped.
            dbHelper.getWritableDatabase().execSQL(
                    "DELETE FROM channel;");
            resetSequence();
        } catch (SQLiteFullException e) {
            // SQLiteFullException is handled the same way as the general case below.
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-clearFeedTable()", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-clearFeedTable()", e.getMessage());
        }
    }

    /**
     * 清空表格之后重置索引
     */
    private synchronized void resetSequence() {
        try {
            // sqlite_sequence keeps the last AUTOINCREMENT value for each table; setting channel's
            // entry to 0 makes the next insert get id 1. If channel has no entry there, the update
            // changes nothing.
            dbHelper.getWritableDatabase().execSQL("update sqlite_sequence"
                    + " set seq=0 where name='channel'");
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-revertSeq()", e.getMessage());
        }
    }

}
