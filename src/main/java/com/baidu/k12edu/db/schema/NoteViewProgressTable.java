/*
 * Defines the table name, columns, SQL and content URI for a table that remembers, per note and
 * catalog, which page was being viewed. Uid is the only text column that may be NULL, so rows can
 * exist without a user id.
 */
package com.baidu.k12edu.db.schema;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 笔记观看进度
 *
 */
public class NoteViewProgressTable {
    /** 表名 */
    public static final String tableName = "NoteViewProgress";

    public static final String noteIdColumn = "NoteId"; // 笔记ID
    public static final String uidColumn = "Uid";
    public static final String catalogIdColumn = "CatalogId"; // 笔记列表的id
    public static final String pageNoInNoteColumn = "PageNoInNote"; // 当前笔记张数
    public static final String pageNoInCatalogColumn = "PageNoInCatalog"; // 目录分类查看到那一章的记录

    /**
     * NoteId and CatalogId are NOT NULL with no default. Both page columns default to 1, so a row
     * inserted with only the two ids starts at page 1 in the note and page 1 in the catalog.
     */
    public static final String createTableSql = "create table if not exists " + tableName + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + noteIdColumn + " TEXT NOT NULL, "
            + uidColumn + " TEXT, "
            + catalogIdColumn + " TEXT NOT NULL,"
            + pageNoInNoteColumn + " INTEGER DEFAULT 1,"
            + pageNoInCatalogColumn + " INTEGER DEFAULT 1);";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    public static final Uri contentUri = Uri.parse("content://" + "com.baidu.k12edu.EducationProvider"
            + "/" + tableName);
}
