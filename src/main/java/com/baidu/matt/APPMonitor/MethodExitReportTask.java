package com.baidu.matt.APPMonitor;

import java.util.List;

import org.json.JSONObject;

/**
 * Type 8 log with place "2" for a method exit.
 */
final class MethodExitReportTask implements Runnable {
	final long time;
	final String caseId;
	final String thread;
	final String returnValue;
	final Long execTime;// run time
	final List ruleList;

	MethodExitReportTask(long time, String caseId, String thread,
			String returnValue, Long execTime, List ruleList) {
		this.time = time;
		this.caseId = caseId;
		this.thread = thread;
		this.returnValue = returnValue;
		this.execTime = execTime;
		this.ruleList = ruleList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("serverTime",
					MonitorDispatcher.getCorrectedTime());
			json.put("time", time);
			json.put("type", 8);
			json.put("place", "2");
			json.put("caseId", caseId);
			json.put("thread", thread);
			json.put("return", returnValue);
			// A null execTime leaves "exectime" out.
			json.put("exectime", execTime);
			if (ruleList != null) {
				// Same ruleIds format as on entry: one match as a bare value, more or none as a
				// string like "[3,5,]".
				if (ruleList.size() == 1) {// 匹配一条规则
					json.put("ruleIds",
							((RuleMatcher.MatchResult) ruleList.get(0)).type);
				} else {
					StringBuilder local = new StringBuilder(128);
					local.append("[");
					for (RuleMatcher.MatchResult result : (List<RuleMatcher.MatchResult>) ruleList) {
						local.append(result.type).append(",");
					}
					json.put("ruleIds",
							local.append("]").toString());
				}
			}
		} catch (Throwable ignored) {
		}
		// Sent even if building ruleIds threw; fields put before the failure are kept.
		MonitorDispatcher.sendLog(json.toString());
	}
}
