/*
 * Defines the table name, columns, SQL and content URI for a table of four integer personal
 * settings. Every setting column has a default, so no value has to be given on insert.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用于存储个人设置信息。
 * 
 */
public class PersonalSettingsTable {
	/** 表名 */
	public static final String tableName = "PersonalSettings";

	public static final String markColumn = "Mark";
	public static final String classifyColumn = "Classify";
	public static final String subjectColumn = "Subject"; // 科目
	public static final String gradeColumn = "Grade"; // 年级

	/**
	 * Mark, Classify, Subject and Grade all default to 0, so a row inserted without them holds 0
	 * in each. No column here is NOT NULL.
	 */
	public static final String createTableSql = "create table if not exists "
			+ tableName + " (" + BaseColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + markColumn
			+ " INTEGER DEFAULT 0," + classifyColumn
			+ " INTEGER DEFAULT 0," + subjectColumn
			+ " INTEGER DEFAULT 0," + gradeColumn
			+ " INTEGER DEFAULT 0);";

	public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

	public static final Uri contentUri = Uri.parse("content://"
			+ "com.baidu.k12edu.EducationProvider" + "/" + tableName);

}
