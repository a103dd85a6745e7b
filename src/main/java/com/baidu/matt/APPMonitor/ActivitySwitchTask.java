/*
 * Runnable posted by MonitorDispatcher.reportSlowResponse that turns one slow activity switch into
 * a type 3 JSON line and passes it to MonitorDispatcher.sendLog. Event time and memory strings are
 * captured when the task is built, while serverTime is computed only when run() executes on the
 * worker thread.
 */
package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

final class ActivitySwitchTask implements Runnable {
	final String fromActivity;
	final String toActivity;
	final long respTime;
	final String pss;
	final String availMem;
	final long time;

	ActivitySwitchTask(long time, String fromActivity, String toActivity,
			long respTime, String pss, String availMem) {
		this.time = time;
		this.fromActivity = fromActivity;
		this.toActivity = toActivity;
		this.respTime = respTime;
		this.pss = pss;
		this.availMem = availMem;
	}

	@Override
	public void run() {
		JSONObject obj = new JSONObject();
		// A failing put is swallowed, so a partly filled object is still logged.
		try {
			obj.put("serverTime", MonitorDispatcher.getCorrectedTime());
			obj.put("time", time);
			obj.put("type", 3);
			obj.put("fromActivity", fromActivity);
			obj.put("toActivity", toActivity);
			obj.put("respTime", respTime);
			obj.put("pss", pss);
			obj.put("availMem", availMem);
		} catch (Throwable t) {
		}
		MonitorDispatcher.sendLog(obj.toString());
	}
}
