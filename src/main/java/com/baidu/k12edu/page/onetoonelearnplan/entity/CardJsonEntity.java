/*
 * Maps the unit card-list response that CardListCallback parses with fastjson, each JSONField name
 * giving the JSON key. A null data object or card_list makes that callback fail. Otherwise
 * CardManager.fillUnitInfo copies unit_info into a UnitStatusEntity and turns each card_list entry
 * into a CardItemEntity.
 */
package com.baidu.k12edu.page.onetoonelearnplan.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.page.splash.entity.StatusEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @name：教学计划卡片Entity
 * @description：CardJsonEntity
 */
public class CardJsonEntity implements Serializable {
	@JSONField(name = "status")
	public StatusEntity mStatus;

	@JSONField(name = "data")
	public DataEntity mData;

	public static class DataEntity implements Serializable {

		/**
		 * Read only when card_list is non-empty. An is_finish value of 1 also makes buildCardItems
		 * append a type 5 card.
		 */
		@JSONField(name = "unit_info")
		public UnitInfoEntity mUnitInfo;

		/**
		 * An empty list still counts as success and leaves the UnitPlanEntity at its defaults with
		 * no items.
		 */
		@JSONField(name = "card_list")
		public List<CardListEntity> mCardList;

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

			/**
			 * Copied to UnitStatusEntity.daysTotal.
			 */
			@JSONField(name = "days")
			public int mDays;

			// 单元平均进度
			@JSONField(name = "process")
			public int mProcess;

			// 学力指数
			@JSONField(name = "unit_index")
			public String mIndex;

		}

		/**
		 * One server card of any type. buildCardItems reads only the fields that belong to its
		 * mType and drops values outside 1 to 4.
		 */
		public static class CardListEntity implements Serializable {
			// 1最新学习概况卡片、4章节测试卡片；2讲义卡片；3随堂练习卡片
			@JSONField(name = "type")
			public int mType;

			// 名称 （第一种标题、第四种章节测试标题）
			@JSONField(name = "name")
			public String mName;

			// 知识点总数目
			@JSONField(name = "kp_num")
			public int mKpNum;

			// 预计用时（秒）
			@JSONField(name = "plan_time")
			public int mPlanTime;

			// 大练习总数目
			@JSONField(name = "que_num")
			public int mQueNum;

			// 正手率
			@JSONField(name = "zhangwo")
			public int mZhangWo;

			// 掌握知识点总数
			@JSONField(name = "zhangwo_total")
			public int mZhangwoTotal;

			// 难易程度
			@JSONField(name = "zhangjie")
			public int mZhangJie;

			// 重要率
			@JSONField(name = "zhuyao")
			public int mZhuYao;

			// 知识点id
			@JSONField(name = "kp_id")
			public String mKpId;

			// 学力指数进度
			@JSONField(name = "process")
			public int mProcess;

			// 答对知识点数量
			@JSONField(name = "right_num")
			public int mRightNum;

			// 奖励小米
			@JSONField(name = "wealth")
			public int mWealth;

			// 完成人数
			@JSONField(name = "learn_num")
			public int mLearnNum;

			//已经花费的时间
			@JSONField(name = "spend_time")
			public int mSpendTime;
		}

	}
}
