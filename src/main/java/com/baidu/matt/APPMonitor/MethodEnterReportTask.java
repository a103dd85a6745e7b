package com.baidu.matt.APPMonitor;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Type 8 log with place "1" for a method entry; MethodExitReportTask sends the same type with
 * place "2".
 */
final class MethodEnterReportTask implements Runnable {
	final long time;
	final String caseId;
	final String thread;
	final String memory;
	final List args;
	final Map fields;
	final Map methods;
	final List ruleList;

	MethodEnterReportTask(long time, String caseId, String thread,
			String memory, List args, Map fields, Map methods, List ruleList) {
		this.time = time;
		this.caseId = caseId;
		this.thread = thread;
		this.memory = memory;
		this.args = args;
		this.fields = fields;
		this.methods = methods;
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
			json.put("place", "1");
			json.put("caseId", caseId);
			json.put("thread", thread);
			json.put("memory", memory);

			if (args != null) {
				JSONArray argsArr = new JSONArray(args);
				json.put("args", argsArr);
			}

			// "context" appears only when at least one map is non-null, and a null map gets no key
			// inside it.
			if (fields != null || methods != null) {
				JSONObject contextObj = new JSONObject();
				if (fields != null) {
					JSONObject fieldsObj = new JSONObject(fields);
					contextObj.put("fields", fieldsObj);
				}
				if (methods != null) {
					JSONObject methodsObj = new JSONObject(methods);
					contextObj.put("methods", methodsObj);
				}
				json.put("context", contextObj);
			}

			if (ruleList != null) {
				// One match gives the bare type value. Otherwise it is a bracketed string with a
				// comma after each type, e.g. types 3 and 5 give "[3,5,]" and an empty list gives
				// "[]".
				if (ruleList.size() == 1) {// 匹配一条规则
					json.put("ruleIds",
							((RuleMatcher.MatchResult) ruleList.get(0)).type);
				} else {
					StringBuilder local = new StringBuilder(128);
					local.append("[");
					// Every element must be a RuleMatcher.MatchResult, or the cast throws and
					// ruleIds is left out.
					for (RuleMatcher.MatchResult result : (List<RuleMatcher.MatchResult>) ruleList) {
						local.append(result.type).append(",");
					}
					json.put("ruleIds",
							local.append("]").toString());
				}
			}

		} catch (Throwable ignored) {
		}

		MonitorDispatcher.sendLog(json.toString());
	}
}
