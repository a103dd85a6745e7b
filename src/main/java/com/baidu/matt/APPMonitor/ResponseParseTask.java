package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Parses a response body away from the caller's thread.
 */
final class ResponseParseTask implements Runnable {
	final String json;
	final boolean reportOnFailure;
	final String ruleId;
	final String behavior;

	ResponseParseTask(String json, boolean reportOnFailure, String ruleId,
			String behavior) {
		this.json = json;
		this.reportOnFailure = reportOnFailure;
		this.ruleId = ruleId;
		this.behavior = behavior;
	}

	@Override
	public void run() {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(json);
		} catch (Throwable e) {
			if (reportOnFailure) {
				MonitorDispatcher.reportWebEvent(ruleId, -10005,
						"APPM:res no json", behavior);
			}
		}
		// recordBehavior runs only for a parsed object.
		if (jsonObj != null) {
			MonitorDispatcher.recordBehavior(ruleId, behavior, jsonObj);
		}
	}
}
