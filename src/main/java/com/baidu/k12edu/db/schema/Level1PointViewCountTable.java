/*
 * Defines the table name, columns, SQL and content URI for per-first-level-point progress rows:
 * exercise and past-exam counts, a timestamp, and a Type that ties each row to an exam subject.
 * Rows are identified by level1PointId together with Type; the create SQL declares no UNIQUE
 * constraint, so duplicates are possible.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class Level1PointViewCountTable {

    /** 表名 */
    public static final String tableName = "Level1PointViewCount";

    /**
     * Stored as TEXT, so ids are compared as strings in queries.
     */
    public static final String level1PointIdColumn = "level1PointId";
    public static final String kdoneColumn = "Kdone"; // 已做练习数
    public static final String ktotalColumn = "Ktotal"; // 已做练习正确数
    public static final String zdoneColumn = "Zdone"; // 已做真题
    public static final String ztotalColumn = "Ztotal"; // 已做真题正确数
    /**
     * Declared INTEGER with default 0, so rows that were never given a time sort first by this
     * column.
     */
    public static final String timestampColumn = "timestamp";
    public static final String typeColumn = "Type"; // 对应考试科目

    /**
     * level1PointId and Type are NOT NULL with no default, so every insert must supply both. The
     * four counters and timestamp start at 0.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + level1PointIdColumn + " TEXT NOT NULL,"
            + kdoneColumn + "  INTEGER DEFAULT 0 ,"
            + ktotalColumn + " INTEGER DEFAULT 0,"
            + zdoneColumn + "  INTEGER DEFAULT 0 ,"
            + ztotalColumn + " INTEGER DEFAULT 0,"
            + timestampColumn + "  INTEGER DEFAULT 0 ,"
            + typeColumn + " TEXT NOT NULL);";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
