/*
 * Defines the table name, columns, SQL and content URI for a log of sent requests. Each row
 * records the interface/action, a request code, a call count, a timestamp and a date. Unlike most
 * tables in this package, the timestamp here is declared TEXT, so ordering by it compares strings
 * rather than numbers.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 记录发送过的slog
 *
 */
public class SlogRecordTable {

    /** 表名 */
    public static final String tableName = "slog_record";

    /** 调用接口和行为 */
    public static final String interfaceActionColumn = "interface_action";

    /** 行为码 */
    public static final String requestCodeColumn = "request_code";

    /** 接口调用次数 */
    public static final String requestCountColumn = "request_count";

    /** 接口调用时间戳 */
    public static final String timestampColumn = "timestamp";

    /** 调用日期 */
    public static final String dateColumn = "date";

    /**
     * With IF EXISTS, running this on a database that lacks the table is a no-op rather than an
     * error.
     */
    public static final String dropTableSql = " DROP TABLE IF EXISTS " + tableName;

    /**
     * request_code defaults to 1. request_count, interface_action, timestamp and date are NOT NULL
     * with no default, so an insert that omits any of them fails.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + interfaceActionColumn + " TEXT NOT NULL,"
            + requestCodeColumn + " INTEGER NOT NULL DEFAULT 1 ,"
            + requestCountColumn + " INTEGER NOT NULL,"
            + timestampColumn + " TEXT NOT NULL,"
            + dateColumn + " TEXT NOT NULL );";

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);
}
