/*
 * Defines the table name, columns, SQL and content URI for third-level-point rows. Each row
 * carries the full id chain (level1, level2, level3), an item_key, a display name, exercise
 * counters, a timestamp and a subject Type. Unlike the level 1 and 2 tables, it has no past-exam
 * columns.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class Level3PointViewCountTable {

    /** 表名 */
    public static final String tableName = "Level3PointViewCount";

    public static final String level1PointIdColumn = "level1PointId";
    public static final String level2PointIdColumn = "level2PointId";
    public static final String level3PointIdColumn = "level3PointId";
    public static final String itemKeyColumn = "item_key";
    public static final String kdoneColumn = "Kdone"; // 已做练习数
    public static final String ktotalColumn = "Ktotal"; // 已做练习正确数

    public static final String nameColumn = "name";

    public static final String timestampColumn = "timestamp";
    public static final String typeColumn = "Type"; // 对应考试科目

    /**
     * The physical column order follows this string, not the field order: item_key and name come
     * after Ktotal. Code that reads a Cursor by position must match this order. The three ids,
     * item_key, name and Type are required; Kdone, Ktotal and timestamp default to 0.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + level1PointIdColumn + " TEXT NOT NULL,"
            + level2PointIdColumn + "  TEXT NOT NULL,"
            + level3PointIdColumn + " TEXT NOT NULL, "
            + kdoneColumn + " INTEGER DEFAULT 0,"
            + ktotalColumn + " INTEGER DEFAULT 0,"
            + itemKeyColumn + " TEXT NOT NULL, "
            + nameColumn + " TEXT NOT NULL ,"
            + timestampColumn + " INTEGER DEFAULT 0,"
            + typeColumn + " TEXT NOT NULL);";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
