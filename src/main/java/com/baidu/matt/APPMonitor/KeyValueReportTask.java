package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Type 2 log for a matched key and value.
 */
final class KeyValueReportTask implements Runnable {

	final long time;
	final String key;
	final String value;
	final String ruleId;
	final String caseId;
	final String postBody;
	final String url;

	KeyValueReportTask(long time, String key, String value, String ruleId,
			String caseId, String postBody, String url) {
		this.time = time;
		this.key = key;
		this.value = value;
		this.ruleId = ruleId;
		this.caseId = caseId;
		this.postBody = postBody;
		this.url = url;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("serverTime",
					MonitorDispatcher.getCorrectedTime());
			json.put("time", time);
			json.put("type", 2);
			// org.json's put drops the key when the value is null, so null fields are left out of
			// the log.
			json.put("key", key);
			json.put("value", value);
			json.put("ruleId", ruleId);
			json.put("caseId", caseId);
			json.put("postBody", postBody);
			json.put("url", url);
		} catch (Throwable ignored) {
		}
		// Sent even if a put failed.
		MonitorDispatcher.sendLog(json.toString());
	}

}
