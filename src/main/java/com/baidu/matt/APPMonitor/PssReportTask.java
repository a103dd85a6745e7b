package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Builds a type 13 log from one PSS sample; pss is sent as a string, not a number.
 */
final class PssReportTask implements Runnable {
	final long time;
	final long pss;
	final String behavior;

	PssReportTask(long time, long pss, String behavior) {
		this.time = time;
		this.pss = pss;
		this.behavior = behavior;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("serverTime",
					MonitorDispatcher.getCorrectedTime());
			json.put("type", 13);
			json.put("time", time);
			json.put("pss", String.valueOf(pss));
			json.put("behavior", behavior);
			// sendLog is inside the try, so any failure drops the whole report.
			MonitorDispatcher.sendLog(json.toString());
		} catch (Throwable ignored) {
		}
	}
}
