/*
 * Defines the table name, columns, SQL and content URI for first-level-point progress rows that
 * have no Type column. Compared with Level1PointViewCountTable, each row is keyed by level1PointId
 * alone, so queries on this table cannot filter by subject.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用于存储 知识库 首页一级知识点列表 统计信息。没有type字段
 *
 */
public class NewLevel1PointViewCountTable {

    /** 表名 */
    public static final String tableName = "NewLevel1PointViewCount";

    public static final String level1PointIdColumn = "level1PointId";
    public static final String kdoneColumn = "Kdone"; // 已做练习数
    public static final String ktotalColumn = "Ktotal"; // 已做练习正确数
    public static final String zdoneColumn = "Zdone"; // 已做真题
    public static final String ztotalColumn = "Ztotal"; // 已做真题正确数
    public static final String timestampColumn = "timestamp";

    /**
     * Only level1PointId is NOT NULL. Kdone, Ktotal, Zdone, Ztotal and timestamp all default to 0,
     * so an insert that gives just the id creates a row with all counters zeroed.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + level1PointIdColumn + " TEXT NOT NULL,"
            + kdoneColumn + "  INTEGER DEFAULT 0 ,"
            + ktotalColumn + " INTEGER DEFAULT 0,"
            + zdoneColumn + "  INTEGER DEFAULT 0 ,"
            + ztotalColumn + " INTEGER DEFAULT 0,"
            + timestampColumn + "  INTEGER DEFAULT 0);";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
