/*
 * Holds one display card of a unit plan as built by CardManager.buildCardItems, which fills only
 * the fields for the card's type and leaves the rest at 0 or null. Each public field has a getter
 * and an setm-prefixed setter that only assigns, so callers may use either. A type 5 card carries
 * nothing but cardType.
 */
package com.baidu.k12edu.page.onetoonelearnplan.entity;

/**
 * @name：子单元卡片
 * @description：CardItemEntity
 */
public class CardItemEntity {
	/**
	 * Holds the server type for values 1 to 4, or 5 for the card appended after a finished unit;
	 * buildCardItems creates no entity for any other server type.
	 */
	public int cardType;

	public int getCardType() {
		return cardType;
	}

	// 1最新学习概况卡片、4章节测试卡片；2讲义卡片；3随堂练习卡片
	public void setmCardType(int cardType) {
		this.cardType = cardType;
	}

	/**
	 * Taken from the server name for types 1 to 4 and left null on type 5.
	 */
	public String cardName;

	public String getCardName() {
		return cardName;
	}

	public void setmCardName(String title) { // 知识点名称（第一种标题、第四种章节测试标题）
		this.cardName = title;
	}

	// 以下为讲义文档卡片
	// 该讲义知识点数目（第一种显示知识点总数目、第三种列表知识点数目）;异议反馈记录数
	public int knowledgeTotal;

	public int getKnowledgeTotal() {
		return knowledgeTotal;
	}

	public void setmKnowledgeTotal(int knowledgeNum) {
		this.knowledgeTotal = knowledgeNum;
	}

	/**
	 * In minutes, rounded from seconds by CardManager.toMinutes: spend_time for type 1 and
	 * plan_time for type 3, so 150 s becomes 3.
	 */
	public int estimateTime; // 预计时间
	public int getEstimateTime() {
		return estimateTime;
	}

	public void setmEstimateTime(int estimateTime) {
		this.estimateTime = estimateTime;
	}

	/**
	 * Taken from que_num and filled on types 1 and 3.
	 */
	public int exerciseTotal;

	public int getExerciseTotal() {
		return exerciseTotal;
	}

	public void setmExerciseTotal(int exerciseTotal) {
		this.exerciseTotal = exerciseTotal;
	}

	// 以下为列表类卡片
	public String dayOrder; // 第几天

	/**
	 * Text such as Day1 or Day2, counted over type 2 and type 3 cards together in list order; null
	 * on types 1, 4 and 5.
	 */
	public String getDayOrder() {
		return dayOrder;
	}

	public void setmDayOrder(String dayOrder) {
		this.dayOrder = dayOrder;
	}

	public int importantRate; // 重要率

	public int getImportantRate() {
		return importantRate;
	}

	public void setmImportantRate(int importantRate) {
		this.importantRate = importantRate;
	}

	public int knowledgeDifficult; // 难易度

	public int getKnowledgeDifficult() {
		return knowledgeDifficult;
	}

	public void setmKnowledgeDifficult(int knowledgeDifficult) {
		this.knowledgeDifficult = knowledgeDifficult;
	}

	/**
	 * Taken from learn_num and filled on types 2, 3 and 4.
	 */
	public int learnPeople;

	public int getLearnPeople() {
		return learnPeople;
	}

	public void setmLearnPeople(int learnPeople) {
		this.learnPeople = learnPeople;
	}

	/**
	 * Taken from zhangwo and filled only on type 2 cards, as are importantRate,
	 * knowledgeDifficult, proficiencyTotal and knowledgeId.
	 */
	public int proficiencyRate;

	public int getProficiencyRate() {
		return proficiencyRate;
	}

	public void setmProficiencyRate(int proficiencyRate) {
		this.proficiencyRate = proficiencyRate;
	}

	/**
	 * Taken from process and filled on types 2 and 3.
	 */
	public int learnProgress; // 进度

	public int getLearnProgress() {
		return learnProgress;
	}

	public void setmLearnProgress(int learnProgress) {
		this.learnProgress = learnProgress;
	}

	// 以下为列表类卡片
	public int answerRightTotal;
	/**
	 * wealthNum and answerRightTotal are filled only on type 3 cards, from wealth and right_num.
	 */
	public int wealthNum;

	public int getAnswerRightTotal() {
		return answerRightTotal;
	}

	public void setmAnswerRightTotal(int answerRightTotal) {
		this.answerRightTotal = answerRightTotal;
	}

	public int getWealthNum() {
		return wealthNum;
	}

	public void setmWealthNum(int wealthNum) {
		this.wealthNum = wealthNum;
	}

	public String knowledgeId;

	public String getKnowledgeId() {
		return knowledgeId;
	}

	public void setmKnowledgeId(String mKnowledgeId) {
		this.knowledgeId = mKnowledgeId;
	}

	public int proficiencyTotal;

	public int getProficiencyTotal() {
		return proficiencyTotal;
	}

	public void setmProficiencyTotal(int mProficiencyTotal) {
		this.proficiencyTotal = mProficiencyTotal;
	}
	
}
