/*
 * Defines the table name, columns, SQL and content URI for second-level-point view counts tagged
 * with an exam-subject Type. The class is marked @Deprecated, so the compiler warns wherever its
 * constants are referenced.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用于存储 二级知识点浏览 统计信息。此有Type字段
 *
 */
@Deprecated
public class SubPointViewCountTable {

    /** 表名 */
    public static final String tableName = "SubPointViewCount";

    public static final String pointIdColumn = "PointId";
    public static final String subPointIdColumn = "SubPointId";
    public static final String countColumn = "Count"; // 浏览次数
    public static final String typeColumn = "Type"; // 对应考试科目

    /**
     * PointId, SubPointId and Type are NOT NULL with no default and must be supplied. Count starts
     * at 0. There is no UNIQUE constraint, so repeated inserts of the same ids add rows instead of
     * replacing them.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + pointIdColumn + " TEXT NOT NULL,"
            + subPointIdColumn + "  TEXT NOT NULL,"
            + countColumn + " INTEGER DEFAULT 0,"
            + typeColumn + " TEXT NOT NULL);";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
