package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Type 15 log; unlike the other reports it carries no time or serverTime.
 */
final class ClassNameReportTask implements Runnable {
	final String className;
	final String behavior;

	ClassNameReportTask(String className, String behavior) {
		this.className = className;
		this.behavior = behavior;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", 15);
			json.put("className", className);
			json.put("behavior", behavior);
			// Any failure drops the report.
			MonitorDispatcher.sendLog(json.toString());
		} catch (Throwable ignored) {
		}
	}
}
