package com.baidu.k12edu.page.onetoonelearnplan.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.page.splash.entity.StatusEntity;

import java.io.Serializable;

/**
 * @name：更新讲义卡片信息
 * @description：UpdateKnowledgeCardJsonEntity
 */
public class UpdateKnowledgeCardJsonEntity implements Serializable {
	/**
	 * Response for refreshing one handout card. It is parsed only by
	 * CardManager.parseKnowledgeCard, when the card type is 2.
	 */
	@JSONField(name = "status")
	public StatusEntity mStatus;

	@JSONField(name = "data")
	public DataEntity mData;

	public static class DataEntity implements Serializable {

		@JSONField(name = "unit_info")
		public UnitInfoEntity mUnitInfo;
		
		/**
		 * card_list is read as a single object here. When it or unit_info is missing,
		 * parseKnowledgeCard returns null and the listener gets onCardUpdateFailed.
		 */
		@JSONField(name = "card_list")
		public KnowledgeInfoEntity mKnowledgeInfo;

		public static class UnitInfoEntity implements Serializable {

			// 单元id
			@JSONField(name = "unit_id")
			public int mUnitId;

			// 是否完成 1：完成 0：未完成
			@JSONField(name = "is_finish")
			public int mIsFinish;

			// 阶段测试分数
			@JSONField(name = "course_index")
			public String mBaiduIndex;

			@JSONField(name = "days")
			public int mDays;

			// 单元平均进度
			@JSONField(name = "process")
			public int mProcess;

			// 学力指数
			@JSONField(name = "unit_index")
			public String mIndex;

		}

		public static class KnowledgeInfoEntity implements Serializable {
			// 1最新学习概况卡片、4章节测试卡片；2讲义卡片；3随堂练习卡片
			@JSONField(name = "type")
			public int mType;

			// 名称 （第一种标题、第四种章节测试标题）
			@JSONField(name = "name")
			public String mName;

			// 重要率
			@JSONField(name = "zhuyao")
			public int mZhuYao;

			// 难易程度
			@JSONField(name = "zhangjie")
			public int mZhangJie;

			// 正手率
			@JSONField(name = "zhangwo")
			public int mZhangWo;

			// 学力指数进度
			@JSONField(name = "process")
			public int mProcess;

			// 完成人数
			@JSONField(name = "learn_num")
			public int mLearnNum;

			// 知识点id
			@JSONField(name = "kp_id")
			public String mKpId;
		}

	}
}
