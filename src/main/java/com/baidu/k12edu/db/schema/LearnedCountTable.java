/*
 * Defines the table name, columns, SQL and content URI for a table of counts keyed by a text ID
 * together with course, grade and wen-li type. The ID column is separate from BaseColumns._ID,
 * which SQLite fills on its own.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用于存储学习次数统计。
 * 
 */
public class LearnedCountTable {
	/** 表名 */
	public static final String tableName = "LearnedCount";

	public static final String courseColumn = "Course";
	public static final String gradeColumn = "Grade"; // 年级
    public static final String wenLiTypeColumn = "WenLiType"; // 文理类型
    public static final String countColumn = "Count"; // 次数
    public static final String idColumn = "ID";

	/**
	 * Only ID is required. Course defaults to 1, Grade to 0, WenLiType to -1 and Count to 0, so an
	 * insert that gives only ID stores (1, 0, -1, 0) in those columns.
	 */
	public static final String createTableSql = "create table if not exists "
			+ tableName + " (" + BaseColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + idColumn + " TEXT NOT NULL,"
			+ courseColumn + " INTEGER DEFAULT 1,"
			+ gradeColumn + " INTEGER DEFAULT 0,"
		    + wenLiTypeColumn + " INTEGER DEFAULT -1,"
			+ countColumn + " INTEGER DEFAULT 0);";

	public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

	public static final Uri contentUri = Uri.parse("content://"
			+ "com.baidu.k12edu.EducationProvider" + "/" + tableName);

}
