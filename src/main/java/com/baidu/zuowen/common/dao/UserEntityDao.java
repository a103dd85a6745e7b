/*
 * Maps UserEntity to USER_ENTITY, which has three NOT NULL text columns and no primary key.
 * Because of this, the key type is Void and every key method returns null. Writes bind fields by
 * one-based statement indexes 1 to 3. Reads take cursor columns offset+0 to offset+2 in the same
 * order as the Properties ordinals. A column change must update createTable, Properties,
 * bindValues and both readEntity methods together.
 */
package com.baidu.zuowen.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserEntityDao extends AbstractDao<UserEntity, Void> {

	/**
	 * createTable and dropTable hard-code this name rather than using the constant, so renaming
	 * means editing all three places.
	 */
	public static final String TABLENAME = "USER_ENTITY";

	/**
	 * Properties of entity UserEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties{
		/**
		 * Arguments are ordinal (column position), Java type, property name, primary-key flag and
		 * column name.
		 */
		public final static Property uid = new Property(0, String.class, "uid", false, "UID");
		public final static Property uname = new Property(1, String.class, "uname", false, "UNAME");
		public final static Property utype = new Property(2, String.class, "utype", false, "UTYPE");
	}



	public UserEntityDao(DaoConfig config) {
		super(config);
	}

	public UserEntityDao(DaoConfig config, UserDaoSession daoSSession) {
		super(config, daoSSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// IF NOT EXISTS lets the call run against a database that already has the table.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'USER_ENTITY' (" + //
		        "'UID' TEXT NOT NULL ," + // 0: uid
		        "'UNAME' TEXT NOT NULL ," + // 1: uname
		        "'UTYPE' TEXT NOT NULL );"); // 2: utype

	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_ENTITY'";
		db.execSQL(sql);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
		// Clears values left from the previous entity bound to this reused statement.
		stmt.clearBindings();

		// bindString rejects null, which matches the NOT NULL columns; each field must be set
		// before insert.
		stmt.bindString(1, entity.getUid());
		stmt.bindString(2, entity.getUname());
		stmt.bindString(3, entity.getUtype());
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Void readKey(Cursor cursor, int offset) {
		// No key column exists, so there is nothing to read.
		return null;
	}

	/** @inheritdoc */
	@Override
	public UserEntity readEntity(Cursor cursor, int offset) {
		// offset lets the entity's columns start anywhere in the cursor, e.g. offset 3 reads
		// columns 3, 4 and 5.
		UserEntity entity = new UserEntity( //
			cursor.getString(offset + 0), // uid
			cursor.getString(offset + 1), // uname
			cursor.getString(offset + 2) // utype
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, UserEntity entity, int offset) {
		// Refills an existing object in place instead of allocating a new one.
		entity.setUid(cursor.getString(offset + 0));
		entity.setUname(cursor.getString(offset + 1));
		entity.setUtype(cursor.getString(offset + 2));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Void updateKeyAfterInsert(UserEntity entity, long rowId) {
		// The SQLite row id is ignored because the entity has no key field to store it in.
		return null;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Void getKey(UserEntity entity) {
		return null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}


}
