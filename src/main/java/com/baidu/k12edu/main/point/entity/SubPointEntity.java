/*
 * Holds progress counts, a chance value, a type id and a list of SubPointInfoEntity for one type
 * under a predicted question type; it is Serializable.
 */
package com.baidu.k12edu.main.point.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SubPointEntity implements Serializable {

	private static final long serialVersionUID = 1261476684027024305L;
	/**
	 * 预测题型下所有题型的完成数量
	 */
	public int pmDone;
	/**
	 * 预测题型下所有题型的总数
	 */
	public int pmTotal;
	/**
	 * 预测题型下所有题型的几率
	 */
	public double pmChance;
	/**
	 * 预测题型下所含题型ID
	 */

	public String pmEpId;
	/**
	 * 预测题型下所含题型列表
	 */
	public ArrayList<SubPointInfoEntity> pmList;
}
