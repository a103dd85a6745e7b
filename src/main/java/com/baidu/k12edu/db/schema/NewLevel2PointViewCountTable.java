/*
 * Defines the table name, columns, SQL and content URI for second-level-point progress rows
 * without a Type column. Each row carries its parent level1PointId, its own level2PointId,
 * exercise counters, an Is_Finish flag and a timestamp.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class NewLevel2PointViewCountTable {

    /** 表名 */
    public static final String tableName = "NewLevel2PointViewCount";

    public static final String level1PointIdColumn = "level1PointId";
    public static final String level2PointIdColumn = "level2PointId";
    public static final String kdoneColumn = "Kdone"; // 已做练习数
    public static final String ktotalColumn = "Ktotal"; // 已做练习正确数
    /**
     * Stored as INTEGER with default 0, so a newly inserted row counts as not finished until it is
     * written with another value.
     */
    public static final String isFinishColumn = "Is_Finish";
    public static final String timestampColumn = "timestamp";

    /**
     * Both id columns are NOT NULL and must be given on insert. Kdone, Ktotal, Is_Finish and
     * timestamp default to 0.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + level1PointIdColumn + " TEXT NOT NULL,"
            + level2PointIdColumn + "  TEXT NOT NULL,"
            + kdoneColumn + " INTEGER DEFAULT 0,"
            + ktotalColumn + " INTEGER DEFAULT 0,"
            + isFinishColumn + " INTEGER DEFAULT 0,"
            + timestampColumn + " INTEGER DEFAULT 0);";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
