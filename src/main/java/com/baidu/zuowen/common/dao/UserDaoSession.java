/*
 * Wraps one UserEntityDao for a database session. The constructor clones the master's DaoConfig so
 * the identity scope chosen here belongs to this session alone, then registers the DAO for
 * UserEntity.
 */
package com.baidu.zuowen.common.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class UserDaoSession extends AbstractDaoSession {

	private final DaoConfig userEntityDaoConfig;

	private final UserEntityDao userEntityDao;

	public UserDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
																		 DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps initIdentityScope from altering the master's shared config; get() finds
		// the entry because UserDaoMaster registers UserEntityDao.
		userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
		userEntityDaoConfig.initIdentityScope(type);

		userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

		registerDao(UserEntity.class, userEntityDao);
	}

	/**
	 * Drops cached UserEntity instances so later reads rebuild them from rows.
	 */
	public void clearIdentityScope() {
		userEntityDaoConfig.getIdentityScope().clear();
	}

	public UserEntityDao getUserEntityDao() {
		return userEntityDao;
	}

}
