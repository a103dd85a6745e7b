/*
 * Issues the three one-on-one learn-plan requests and turns their JSON into display data. Each
 * load method builds the common request parameters, appends them to a fixed URL and enqueues a
 * string request. The callback object for that request (CardListCallback, DefaultPlanCallback or
 * UpdateCardCallback) holds this manager and calls back into fillUnitInfo, parseKnowledgeCard or
 * parseExamCard on the response. A load call with a null callback or listener sends nothing. The
 * only field holds the network client, so no result is kept between calls.
 */
package com.baidu.k12edu.page.onetoonelearnplan.manager;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.onetoonelearnplan.entity.CardItemEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.CardJsonEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UnitPlanEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UpdateExamCardJsonEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UpdateKnowledgeCardJsonEntity;

import java.util.List;

/**
 * @name：教学计划卡片管理
 * @description：CardManager
 */

public class CardManager extends CommonParams {
	/**
	 * Tag passed with every request enqueued here.
	 */
	private static final String TAG = "CardManager";
	private static final boolean DEBUG = false;

	/**
	 * One client per manager, shared by all three load methods.
	 */
	private NetworkDao networkClient = new NetworkDao();

	public CardManager() {
	}

	// 获取卡片列表
	public void loadCardList(String courseId, String termId,
			boolean isAllowRetry, ResultCallback callback) {
		if (callback != null) {
			RequestParams params = buildRequestParams(true, true);
			params.put("course_id", encodeIfNeeded(courseId, true));
			// termId is sent under the key type, the same key that loadUpdateCard uses for the
			// card type.
			params.put("type", encodeIfNeeded(termId, true));

			String requestUrl = UrlConstants.ONE_ON_ONE_LEARN_UNIT_URL
					+ params.toString();
			networkClient.enqueueString(TAG, false, requestUrl,
					new CardListCallback(this, callback));
		}
	}

	// 获取默认计划
	public void loadDefaultPlan(String courseId, String termId,
			boolean isAllowRetry, PlanListener listener) {
		if (listener != null) {
			RequestParams params = buildRequestParams(true, true);
			params.put("course_id", encodeIfNeeded(courseId, true));
			params.put("type", encodeIfNeeded(termId, true));

			String requestUrl = UrlConstants.DEFAULT_PLAN_URL
					+ params.toString();
			networkClient.enqueueString(TAG, false, requestUrl,
					new DefaultPlanCallback(this, listener));
		}
	}

	// 获取更新的卡片（知识点卡片和考试卡片）
	public void loadUpdateCard(String courseId, String unitId, int cardType,
			String knowledgeId, boolean isAllowRetry,
			UpdateCardListener updateCardListener) {
		if (updateCardListener != null) {
			RequestParams params = buildRequestParams(true, true);
			params.put("course_id", encodeIfNeeded(courseId, true));
			// Only a handout (type 2) refresh sends kp_id; for any other type knowledgeId is
			// ignored.
			if (2 == cardType) { // 知识点卡片需要，考试卡片不需要
				params.put("kp_id", encodeIfNeeded(knowledgeId, true));
			}
			params.put("type", encodeIfNeeded(String.valueOf(cardType), true));
			params.put("unit_id", encodeIfNeeded(unitId, true));

			String requestUrl = UrlConstants.ONE_ON_ONE_UNIT_STATUS_URL
					+ params.toString();
			// cardType goes into the callback so the response is parsed with the matching entity
			// class.
			networkClient.enqueueString(TAG, false, requestUrl,
					new UpdateCardCallback(this, cardType, updateCardListener));
		}
	}

	/**
	 * CardListCallback calls this after checking that data and card_list are non-null. An empty
	 * list returns at once, leaving card at its defaults with no items. Otherwise unit_info is
	 * dereferenced, and if it is missing the exception is reported by the callback as a failure.
	 */
	void fillUnitInfo(CardJsonEntity cardJsonEntity, UnitPlanEntity card) {
		if (cardJsonEntity.mData.mCardList.size() == 0) {
			return;
		}
		card.unitInfo.setmIsFinish(cardJsonEntity.mData.mUnitInfo.mIsFinish);
		card.unitInfo.setmBaiduIndex(cardJsonEntity.mData.mUnitInfo.mBaiduIndex);
		card.unitInfo.setmDaysTotal(cardJsonEntity.mData.mUnitInfo.mDays);
		card.unitInfo.setmProgress(cardJsonEntity.mData.mUnitInfo.mProcess);
		card.unitInfo.setmUnitId(cardJsonEntity.mData.mUnitInfo.mUnitId);
		card.unitInfo.setmUnitScore(cardJsonEntity.mData.mUnitInfo.mIndex);

		buildCardItems(cardJsonEntity, card.cardItems);
	}

	// 卡片类型：1最新学习概况、2讲义、3随堂练习、4章节测试、5重新学习计划
	private void buildCardItems(CardJsonEntity cardUnitData,
			List<CardItemEntity> cardItems) {
		CardItemEntity cardItem = null;
		// Day counter shared by type 2 and type 3 cards in list order, so a handout, an exercise
		// and another handout get Day1, Day2 and Day3.
		int day = 1;

		for (CardJsonEntity.DataEntity.CardListEntity card : cardUnitData.mData.mCardList) {
			cardItem = null;

			if (1 == card.mType) {
				cardItem = new CardItemEntity();
				cardItem.setmCardType(1);
				cardItem.setmCardName(card.mName);
				cardItem.setmKnowledgeTotal(card.mKpNum);
				// Type 1 takes its minutes from spend_time, while type 3 below uses plan_time.
				cardItem.setmEstimateTime(toMinutes(card.mSpendTime));
				cardItem.setmExerciseTotal(card.mQueNum);

			} else if (2 == card.mType) {
				cardItem = new CardItemEntity();
				cardItem.setmCardType(2);
				// This call and the one for type 3 produce the same text, such as Day2, whether
				// day is passed as a number or as a string.
				cardItem.setmDayOrder(String.format("Day%s", day));
				cardItem.setmLearnPeople(card.mLearnNum);
				cardItem.setmCardName(card.mName);
				cardItem.setmImportantRate(card.mZhuYao);
				cardItem.setmKnowledgeDifficult(card.mZhangJie);
				cardItem.setmProficiencyRate(card.mZhangWo);
				cardItem.setmProficiencyTotal(card.mZhangwoTotal);
				cardItem.setmLearnProgress(card.mProcess);
				cardItem.setmKnowledgeId(card.mKpId);
				day++;
				
			} else if (3 == card.mType) {
				cardItem = new CardItemEntity();
				cardItem.setmCardType(3);
				cardItem.setmLearnPeople(card.mLearnNum);
				cardItem.setmCardName(card.mName);
				cardItem.setmDayOrder(String.format("Day%s", "" + day));
				cardItem.setmKnowledgeTotal(card.mKpNum);
				cardItem.setmEstimateTime(toMinutes(card.mPlanTime));
				cardItem.setmExerciseTotal(card.mQueNum);
				cardItem.setmAnswerRightTotal(card.mRightNum);
				cardItem.setmWealthNum(card.mWealth);
				cardItem.setmLearnProgress(card.mProcess);
				day++;
				
			} else if (4 == card.mType) {
				cardItem = new CardItemEntity();
				cardItem.setmCardType(4);
				cardItem.setmLearnPeople(card.mLearnNum);
				cardItem.setmCardName(card.mName);
			}

			// Types outside 1 to 4 leave cardItem null and are skipped, so they also do not
			// advance day.
			if (cardItem != null) {
				cardItems.add(cardItem);
			}
		}

		// 在期末测试后添加申请学习计划卡片
		if (cardUnitData.mData.mUnitInfo.mIsFinish == 1) {
			// A finished unit ends with a type 5 card that has no other fields, added after all
			// server cards.
			cardItem = new CardItemEntity();
			cardItem.setmCardType(5);
			cardItems.add(cardItem);
		}
	}

	/**
	 * Returns null when unit_info or card_list is missing; UpdateCardCallback turns that into
	 * onCardUpdateFailed.
	 */
	UpdateKnowledgeCardJsonEntity parseKnowledgeCard(Object object) {
		String newUnitCardString = object.toString();
		UpdateKnowledgeCardJsonEntity knowledgeCardJsonEntity = JSON
				.parseObject(newUnitCardString,
						UpdateKnowledgeCardJsonEntity.class);
		// A missing data object throws here instead of returning null; UpdateCardCallback catches
		// that and also reports onCardUpdateFailed.
		if (knowledgeCardJsonEntity == null || knowledgeCardJsonEntity.mData.mUnitInfo == null
				|| knowledgeCardJsonEntity.mData.mKnowledgeInfo == null) {
			return null;
		}
		return knowledgeCardJsonEntity;
	}

	UpdateExamCardJsonEntity parseExamCard(Object object) {
		String newUnitCardString = object.toString();
		UpdateExamCardJsonEntity examCardJsonEntity = JSON.parseObject(
				newUnitCardString, UpdateExamCardJsonEntity.class);
		// Same checks as parseKnowledgeCard, applied to the exam entity's single card_list object.
		if (examCardJsonEntity == null || examCardJsonEntity.mData.mUnitInfo == null
				|| examCardJsonEntity.mData.mUnitExamInfo == null) {
			return null;
		}
		return examCardJsonEntity;
	}

	/**
	 * 将秒数四舍五入换算为分钟
	 */
	private int toMinutes(int seconds) {
		// Divides as a float before rounding, so 89 s is 1.48 and gives 1, while 90 s is 1.5 and
		// gives 2.
		return Math.round(seconds/60f);
	}
}
