/*
 * Holds the SQL text and content URI for a table that pairs a text uid with an integer province id
 * and an integer time id. Both SQL strings are guarded with IF EXISTS / IF NOT EXISTS, so running
 * either one a second time does nothing.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class GaokaoTimeAndPlaceTable {

    /**
     * 表名
     */
    public static final String tableName = "gaokaotimeandplace";

    public static final String uidColumn = "uid";
    public static final String provinceIdColumn = "provinceid";
    public static final String timeIdColumn = "timeid";

    public static final String dropTableSql = "DROP TABLE IF EXISTS "+tableName;

    /**
     * None of the three data columns is NOT NULL or has a default, so an insert may leave any of
     * them out and it reads back as NULL. SQLite assigns _ID through AUTOINCREMENT.
     */
    public static final String createTableSql = "create table if not exists "+tableName+
            "("+BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
    		uidColumn + " TEXT , " +
            provinceIdColumn +" INTEGER , " +
            timeIdColumn + " INTEGER)";

    /**
     * The last path segment equals tableName, so renaming the table also changes this URI. The
     * authority is the same one used by the other schema classes that define a contentUri.
     */
    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
