/*
 * Sends one reading page-view and answer event through StatisticsManager, attaching the caller's
 * JSON array as the memo under a fixed act id.
 */
package com.baidu.k12edu.utils.stat;

import com.alibaba.fastjson.JSONArray;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;

public class ReadingPvStat {
	
	private ReadingPvStat(){}

	/**
	 * 阅读详情页的答案统计
	 */
	public static void kaotiYueduPvAndAns(JSONArray memo) {
		StatisticsManager.getInstance().sendEvent("reading_pv_ans", "act_id", NLogConstants.param3011, "memo", memo);
	}

}
