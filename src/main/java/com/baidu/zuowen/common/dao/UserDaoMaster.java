/*
 * Sets up the greenDAO master for schema version 1, holding the single USER_ENTITY table. The
 * constructor registers UserEntityDao, so each new session can build its DAO from the registered
 * config map. newSession() defaults to a session-wide identity scope. OpenHelper creates the table
 * when the database is first made. UpgradeHelper drops and recreates it on any version change, so
 * every stored user is lost.
 */
package com.baidu.zuowen.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class UserDaoMaster extends AbstractDaoMaster {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		UserEntityDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		UserEntityDao.dropTable(db, ifExists);
	}

	public UserDaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(UserEntityDao.class);
	}

	public UserDaoSession newSession() {
		return new UserDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public UserDaoSession newSession(IdentityScopeType type) {
		return new UserDaoSession(db, type, daoConfigMap);
	}

	/**
	 * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only on a fresh database, so a plain CREATE TABLE cannot collide.
			createAllTables(db, false);
		}
	}

	/** WARNING: Drops all tables on upgrade! */
	public static class UpgradeHelper extends OpenHelper {
		public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop succeed even if the table was never created.
            dropAllTables(db, true);
			onCreate(db);
		}
	}

}
