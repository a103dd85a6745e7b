/*
 * Plain data row for USER_ENTITY with three string fields and no id field, filled and read by
 * UserEntityDao.
 */
package com.baidu.zuowen.common.dao;

public class UserEntity {

	private String uid;
	private String uname;
	private String utype;

	public UserEntity() {
	}

	/**
	 * Argument order matches the column order readEntity uses.
	 */
	public UserEntity(String uid, String uname, String utype) {
		this.uid = uid;
		this.uname = uname;
		this.utype = utype;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}
}
