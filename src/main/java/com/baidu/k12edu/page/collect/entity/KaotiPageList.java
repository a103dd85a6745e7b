/*
 * Plain holder for one page of KaotiEntity results with its total, start offset and rn value; it
 * has no parsing logic.
 */
package com.baidu.k12edu.page.collect.entity;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import java.util.List;

/**
 * 用于记录列表的实体
 */
public class KaotiPageList {
	public int total;

	public int start;

	public int rn;

	public List<KaotiEntity> entities;
}
