/*
 * Defines the table name, columns, SQL and content URI for a table that stores an Id, a uname and
 * a time per row. Apart from these names, its layout matches KaotiCorrectTable.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class ZhuangyuanCollectTable {

    public static final String tableName = "zhuangyuan_collect";

    public static final String idColumn = "Id";
    public static final String unameColumn = "uname";
    public static final String dateTimeLongColumn = "date_time_long";

    public static final String dropTableSql = "DROP TABLE IF EXISTS "+tableName;

    /**
     * Id and uname are NOT NULL with no default, so an insert that lacks either one fails.
     * date_time_long declares a CURRENT_TIMESTAMP default and can be left out on insert.
     */
    public static final String createTableSql = "create table if not exists "
            + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + idColumn + " TEXT NOT NULL,"
            + unameColumn + " TEXT NOT NULL,"
            + dateTimeLongColumn + " TimeStampNOT NULL DEFAULT CURRENT_TIMESTAMP"
            + ");";

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
