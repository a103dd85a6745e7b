/*
 * Pairs a knowledge point id with its name; Serializable with a fixed id.
 */
package com.baidu.k12edu.main.point.entity;

import java.io.Serializable;

public class SubPointInfoEntity implements Serializable {

	private static final long serialVersionUID = -6426472209569886321L;
	public String pmKpId;
	/**
	 * 知识点名称
	 */
	public String pmKpName;

}
