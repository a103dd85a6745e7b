/*
 * Pairs a unit's status with its ordered display cards; both start non-null so
 * CardManager.fillUnitInfo writes straight into them.
 */
package com.baidu.k12edu.page.onetoonelearnplan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @name：单元卡片
 * @description：UnitPlanEntity
 */
public class UnitPlanEntity {
	public UnitStatusEntity unitInfo = new UnitStatusEntity();
	public List<CardItemEntity> cardItems = new ArrayList<CardItemEntity>();

}
