package com.baidu.k12edu.subject.channel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.k12edu.base.EducationApplication;

/**
 * 学科频道数据库：一张 channel 表，保存已选和未选的学科
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "channel.db";
    private static final int DB_VERSION = 1;

    private static DatabaseManager instance;

    private final Context context;

    private DatabaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(EducationApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    public static DatabaseManager getDatabase() {
        return getInstance();
    }

    /** 数据库所在的上下文 */
    public Context getHelper() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER, name TEXT, orderId INTEGER, selected INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS channel");
        onCreate(db);
    }
}
