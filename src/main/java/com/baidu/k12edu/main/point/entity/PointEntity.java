/*
 * Holds one predicted question type: its progress counts, prediction odds and score, heat, view
 * count and the list of sub-points under it. It is Serializable with a fixed id.
 */
package com.baidu.k12edu.main.point.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PointEntity implements Serializable {

	/**
	 * A fixed id keeps stored serialized copies compatible across class changes.
	 */
	private static final long serialVersionUID = -2450778872083077929L;

	/**
	 * 题型标记 判断当前模式
	 */
	public int pmMark = 0;
	/**
	 * 当前题型完成题数目
	 */
	public int pmDone;
	/**
	 * 当前题型总题数目
	 */
	public int pmTotal;
	/**
	 * 当前题型名字
	 */
	public String pmName;
	/**
	 * 当前题型id
	 */
	public String pmId;
	/**
	 * 类型id
	 */
	public int pmTypeId;
	/**
	 * 类型名字
	 */
	public String pmTypeName;
	/**
	 * 预测几率
	 */
	public int pmChance;
	/**
	 * 预测分
	 */
	public int pmScore;
	/**
	 * 热度
	 */
	public int pmHot;
	/**
	 * 预测题型下的所有知识点
	 */
	public ArrayList<SubPointEntity> pmList;
	/**
	 * 预测题型浏览量
	 */
	public long pmView;
}
