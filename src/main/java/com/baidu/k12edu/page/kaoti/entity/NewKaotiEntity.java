/*
 * Fastjson mapping of a question-list response: a status plus a data part holding an is_finish
 * flag and the list of KaotiEntity items. Both levels are Serializable.
 */
package com.baidu.k12edu.page.kaoti.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.page.splash.entity.StatusEntity;

import java.io.Serializable;
import java.util.List;

public class NewKaotiEntity implements Serializable {

	@JSONField(name = "status")
	public StatusEntity mStatus;

	@JSONField(name = "data")
	public DataEntity mData;
	
	public static class DataEntity implements Serializable {

		@JSONField(name = "is_finish")
		public int isFinish;
		
		@JSONField(name = "list")
		public List<KaotiEntity> mKaotiEntitys;
	}

}
