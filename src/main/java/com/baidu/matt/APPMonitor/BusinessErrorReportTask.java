package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Type 9 log for a business error.
 */
final class BusinessErrorReportTask implements Runnable {

	final long time;
	final int errorNo;
	final String errorMsg;
	final String postBody;
	final String url;
	final String behavior;

	BusinessErrorReportTask(long time, int errorNo, String errorMsg,
			String postBody, String url, String behavior) {
		this.time = time;
		this.errorNo = errorNo;
		this.errorMsg = errorMsg;
		this.postBody = postBody;
		this.url = url;
		this.behavior = behavior;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("serverTime",
					MonitorDispatcher.getCorrectedTime());
			json.put("time", time);
			json.put("type", 9);
			// The network type is read when the task runs on the worker, not when the error
			// happened.
			json.put("net",
					MonitorDispatcher.getNetworkType());
			json.put("errorNo", errorNo);
			json.put("errorMsg", errorMsg);
			json.put("postBody", postBody);
			json.put("url", url);
			json.put("behavior", behavior);
		} catch (Throwable ignored) {
		}
		// Sent even if a put failed, with the fields set so far.
		MonitorDispatcher.sendLog(json.toString());
	}
}
