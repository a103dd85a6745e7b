/*
 * Defines the table name, column names, type constants, SQL and content URI for a table of counts
 * keyed by a text Id plus an integer Type. Code that writes Type should use typeValue1 to
 * typeValue3 rather than literals, because the create SQL takes its default from typeValue3.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

public class KpointSyncTable {
    /** 表名 */
    public static final String tableName = "KpointSync";

    public static final String idColumn = "Id";// 唯一标识（一级知识点、二级知识点、真题唯一ID）
    public static final String countColumn = "Count";// 统计数据
    public static final String typeColumn = "Type";// 数据类型 1：一级知识点， 2：二级知识点， 3：真题

    public static final int typeValue1 = 1;
    public static final int typeValue2 = 2;
    public static final int typeValue3 = 3;

    /**
     * The concatenation yields "Type INTEGER DEFAULT 3", so a row inserted without Type reads back
     * as 3 and Count starts at 0. Only Id must be supplied.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + idColumn + " TEXT NOT NULL,"
            + countColumn + " INTEGER DEFAULT 0,"
            + typeColumn + " INTEGER DEFAULT " +typeValue3+ ");";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);

}
