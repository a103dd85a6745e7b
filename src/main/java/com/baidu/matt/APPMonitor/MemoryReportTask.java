/*
 * Runnable posted by MonitorDispatcher.reportMemoryInfo that records memory use as a type 5 JSON
 * line for MonitorDispatcher.sendLog. Unlike ActivitySwitchTask, pss and available memory are read
 * inside run(), on the thread executing the task, not at report time; behavior carries the
 * process-state string the caller captured.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.utils.DeviceUtils;

import org.json.JSONObject;

final class MemoryReportTask implements Runnable {
	final long time;
	final String curActivity;
	final long delay;
	final String behavior;

	MemoryReportTask(long time, String curActivity, long delay, String behavior) {
		this.time = time;
		this.curActivity = curActivity;
		this.delay = delay;
		this.behavior = behavior;
	}

	@Override
	public void run() {
		final String pss = DeviceUtils.getPss(APPMonitor.context()); // 获取当前进程占用内存多少
		final String availMem = DeviceUtils.getAvailMemory(APPMonitor.context());
		JSONObject obj = new JSONObject();
		try {
			obj.put("serverTime", MonitorDispatcher.getCorrectedTime());
			obj.put("time", time);
			obj.put("type", 5);
			// A null activity is simply left out of the object.
			if (curActivity != null) {
				obj.put("curActivity", curActivity);
			}
			obj.put("delay", delay);
			obj.put("pss", pss);
			obj.put("availMem", availMem);
			obj.put("behavior", behavior);
		} catch (Throwable t) {
		}
		MonitorDispatcher.sendLog(obj.toString());
	}
}
