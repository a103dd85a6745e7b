/*
 * Extends KaotiEntity with the time a question was collected and its grade, textbook version and
 * module labels, all public fields set by outside code.
 */
package com.baidu.k12edu.page.collect.entity;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

/**
 * 我收藏的考题
 */
public class MyKaotiEntity extends KaotiEntity {
	private static final long SERIAL_ID = -8286012116571453471L;

	public long mCollectTime; // 收藏时间
	
	public String mGradeId; // 年级Id
	public String mGradeText; // 年级名称
	public int mVersion;  // 课本版本
	public String mModeId; //模块名称ID
	public String mModeText; //模块名称
}
