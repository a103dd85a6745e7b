package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Type 7 log for a return code with its error number and message.
 */
final class ReturnCodeReportTask implements Runnable {
	final long time;
	final int ret;
	final int errorNo;
	final String errorMsg;

	ReturnCodeReportTask(long time, int ret, int errorNo, String errorMsg) {
		this.time = time;
		this.ret = ret;
		this.errorNo = errorNo;
		this.errorMsg = errorMsg;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("serverTime",
					MonitorDispatcher.getCorrectedTime());
			json.put("time", time);
			json.put("type", 7);
			json.put("ret", ret);
			json.put("errorNo", errorNo);
			json.put("errorMsg", errorMsg);
		} catch (Throwable ignored) {
		}
		// Sent even if a put failed.
		MonitorDispatcher.sendLog(json.toString());
	}
}
