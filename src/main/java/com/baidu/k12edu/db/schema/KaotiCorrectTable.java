/*
 * Defines the table name, columns, drop/create SQL and content URI for a table that records a
 * bduss value, a qid and a time per row. The create statement uses IF NOT EXISTS, so it can run at
 * every database open without touching existing rows.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class KaotiCorrectTable {

    public static final String tableName = "kaoti_correct";

    public static final String bdussColumn = "bduss";
    public static final String qidColumn = "qid";
    public static final String dateTimeLongColumn = "date_time_long";

    public static final String dropTableSql = "DROP TABLE IF EXISTS "+tableName;

    /**
     * bduss and qid are NOT NULL with no default, so an insert that omits either one fails.
     * date_time_long declares a CURRENT_TIMESTAMP default, so callers may leave it out.
     */
    public static final String createTableSql = "create table if not exists "
            + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + bdussColumn + " TEXT NOT NULL,"
            + qidColumn + " TEXT NOT NULL,"    
            + dateTimeLongColumn + " TimeStampNOT NULL DEFAULT CURRENT_TIMESTAMP"
            + ");";

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
