/*
 * Unit status copied from unit_info by CardManager.fillUnitInfo. The defaults of 0 and "0" stay
 * when card_list is empty, because that copy is then skipped.
 */
package com.baidu.k12edu.page.onetoonelearnplan.entity;

/**
 * @name：单元信息
 * @description：UnitStatusEntity
 */
public class UnitStatusEntity {
	public int unitId = 0;

	public int getUnitId() {
		return unitId;
	}

	public void setmUnitId(int unitId) {
		this.unitId = unitId;
	}

	/**
	 * A value of 1 also causes the type 5 card to be appended after the server cards.
	 */
	public int isFinish = 0;

	public int getIsFinish() {
		return isFinish;
	}

	public void setmIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public String baiduIndex = "0";

	public String getBaiduIndex() {
		return baiduIndex;
	}

	public void setmBaiduIndex(String baiduIndex) {
		this.baiduIndex = baiduIndex;
	}

	public int progress = 0;

	public int getProgress() {
		return progress;
	}

	public void setmProgress(int progress) {
		this.progress = progress;
	}

	// 总共多少天的课程
	public int daysTotal = 0;

	public int getDaysTotal() {
		return daysTotal;
	}

	public void setmDaysTotal(int daysTotal) {
		this.daysTotal = daysTotal;
	}

	public String unitIndex = "0";

	public String getUnitIndex() {
		return unitIndex;
	}

	/**
	 * Setter for unitIndex, filled from the unit_index key.
	 */
	public void setmUnitScore(String unitIndex) {
		this.unitIndex = unitIndex;
	}
}
