package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Type 4 log for a shown toast.
 */
final class ToastReportTask implements Runnable {
	final long time;
	final String toast;
	final String curActivity;
	final String behavior;

	ToastReportTask(long time, String toast, String curActivity,
			String behavior) {
		this.time = time;
		this.toast = toast;
		this.curActivity = curActivity;
		this.behavior = behavior;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("serverTime",
					MonitorDispatcher.getCorrectedTime());
			json.put("time", time);
			json.put("type", 4);
			json.put("toast", toast);
			// "curActivity" is always present; "N/A" means no activity was known.
			if (curActivity != null) {
				json.put("curActivity", curActivity);
			} else {
				json.put("curActivity", "N/A");
			}
			// The network type is read when the task runs, not when the toast appeared.
			json.put("net",
					MonitorDispatcher.getNetworkType());
			json.put("behavior", behavior);
		} catch (Throwable ignored) {
		}
		MonitorDispatcher.sendLog(json.toString());
	}
}
