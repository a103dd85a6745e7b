/*
 * Measures how long an activity takes to gain window focus after it was started and reports it as
 * a slow response; when no start record exists during cold start, it reports the time since the
 * tracker was created instead.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

import java.util.concurrent.TimeUnit;

class ActivityFocusHook extends XC_MethodHook {
	final ActivityTracker tracker;

	ActivityFocusHook(ActivityTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		// Only gaining focus ends a measurement; losing focus is ignored.
		boolean isFocused = (Boolean) param.args[0];
		if (isFocused) {
			long endNanos = System.nanoTime();
			String className = param.thisObject.getClass().getName();
			// The key matches the full component class name that ActivityStartHook stored for
			// explicit intents.
			ActivityTracker.ActivityRecord record = tracker.activityRecords.get(className);
			if (record != null) {
				long duration = TimeUnit.NANOSECONDS.toMillis(endNanos - record.startNanos);
				MonitorDispatcher.reportSlowResponse(record.activityName, param.thisObject.getClass().getSimpleName(), duration);
				// Clears every pending record, not only this activity's one.
				tracker.activityRecords.clear();
			} else if (tracker.coldStart) {
				// Removes the launch hook once the cold start has been measured, so later launches
				// no longer pass through it.
				if (tracker.launchUnhook != null) {
					tracker.launchUnhook.unhook();
					tracker.launchUnhook = null;
				}
				long duration = TimeUnit.NANOSECONDS.toMillis(endNanos - tracker.startNanos);
				MonitorDispatcher.reportTextEvent("activity:" + param.thisObject.getClass().getSimpleName());
				MonitorDispatcher.reportSlowResponse("", param.thisObject.getClass().getSimpleName(), duration);
			}
			// Any focus gain ends cold-start mode, whether or not something was reported.
			tracker.coldStart = false;
		}
	}
}
