/*
 * Defines the table name, columns, SQL and content URI for a subject list holding an id, a name, a
 * sort order and a selected flag per row. Every data column may be NULL, so readers must cope with
 * missing values.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class SubjectTable {

    /**
     * 表名
     */
    public static final String tableName = "subject";

    public static final String idColumn = "id";
    public static final String nameColumn = "name";
    public static final String orderIdColumn = "orderId";
    public static final String selectedColumn = "selected";

    public static final String dropTableSql = "DROP TABLE IF EXISTS "+tableName;

    /**
     * The type name "SELECTED" contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB.
     * Under SQLite's affinity rules the selected column therefore gets NUMERIC affinity, so a
     * stored "1" is kept as the integer 1.
     */
    public static final String createTableSql = "create table if not exists "+tableName+
            "("+BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
    		idColumn + " INTEGER , " +
    		nameColumn + " TEXT , "  +
    		orderIdColumn + " INTEGER , " +
    		selectedColumn +" SELECTED)" ;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
