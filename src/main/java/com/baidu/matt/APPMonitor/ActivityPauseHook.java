/*
 * Drops a pausing activity's pending start record, so a later focus gain by that class reports no
 * start latency.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

class ActivityPauseHook extends XC_MethodHook {
	final ActivityTracker tracker;

	ActivityPauseHook(ActivityTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		String className = param.thisObject.getClass().getName();
		tracker.activityRecords.remove(className);
	}
}
