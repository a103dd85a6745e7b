/*
 * Runnable posted by MonitorDispatcher.reportAnr that packages an assembled main-thread stack dump
 * with memory, disk and process-state strings into a type 6 JSON line and hands it to
 * MonitorDispatcher.sendLog. Every value is captured by the caller; only serverTime is computed
 * when run() executes. A null current activity is written as "N/A" rather than omitted.
 */
package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

final class StackTraceReportTask implements Runnable {
	final long time;
	final String curActivity;
	final String mainStackTrace;
	final String pss;
	final String availMem;
	final String availDisk;
	final String behavior;

	StackTraceReportTask(long time, String curActivity,
			String mainStackTrace, String pss, String availMem,
			String availDisk, String behavior) {
		this.time = time;
		this.curActivity = curActivity;
		this.mainStackTrace = mainStackTrace;
		this.pss = pss;
		this.availMem = availMem;
		this.availDisk = availDisk;
		this.behavior = behavior;
	}

	@Override
	public void run() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("serverTime", MonitorDispatcher.getCorrectedTime());
			obj.put("time", time);
			obj.put("type", 6);
			if (curActivity != null) {
				obj.put("curActivity", curActivity);
			} else {
				obj.put("curActivity", "N/A");
			}
			obj.put("mainStackTrace", mainStackTrace);
			obj.put("pss", pss);
			obj.put("availMem", availMem);
			obj.put("availDisk", availDisk);
			obj.put("behavior", behavior);
		} catch (Throwable t) {
		}
		MonitorDispatcher.sendLog(obj.toString());
	}
}
