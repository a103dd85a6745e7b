/*
 * Maps the single-card refresh response for a type 3 card, which CardManager.parseExamCard parses
 * when UpdateCardCallback holds cardType 3. Unlike the card-list response, card_list here is one
 * object rather than a list. parseExamCard returns null when unit_info or card_list is absent.
 * Otherwise the parsed object goes to UpdateCardListener.onCardUpdated unchanged.
 */
package com.baidu.k12edu.page.onetoonelearnplan.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.page.splash.entity.StatusEntity;

import java.io.Serializable;

/**
 * @name：更新随堂练习卡片信息
 * @description：UpdateExamCardJsonEntity
 */
public class UpdateExamCardJsonEntity implements Serializable {
	@JSONField(name = "status")
	public StatusEntity mStatus;

	@JSONField(name = "data")
	public DataEntity mData;

	public static class DataEntity implements Serializable {

		/**
		 * parseExamCard returns null when this is absent, and the listener then gets onCardUpdateFailed.
		 */
		@JSONField(name = "unit_info")
		public UnitInfoEntity mUnitInfo;

		/**
		 * Bound to the card_list key but read as a single object.
		 */
		@JSONField(name = "card_list")
		public UnitExamInfoEntity mUnitExamInfo;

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

		/**
		 * Holds a subset of CardListEntity's fields under the same JSON keys.
		 */
		public static class UnitExamInfoEntity implements Serializable {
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

		}

	}
}
