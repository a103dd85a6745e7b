/*
 * Before startActivityForResult runs, stores the caller page name and a timestamp under the target
 * activity's class name, so ActivityFocusHook can later report the delay until focus.
 */
package com.baidu.matt.APPMonitor;

import android.content.ComponentName;
import android.content.Intent;

import com.baidu.matt.dexposed.XC_MethodHook;

class ActivityStartHook extends XC_MethodHook {
	final ActivityTracker tracker;

	ActivityStartHook(ActivityTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		String pageName = ActivityState.currentActivityName();
		// With no current activity known, the caller is recorded as "N/A".
		if (pageName == null)
			pageName = "N/A";
		Intent intent = (Intent) param.args[0];
		ComponentName component = intent.getComponent();
		// Implicit intents have no component and get no record.
		if (component != null) {
			String nextActivityName = component.getClassName();
			tracker.activityRecords.put(nextActivityName, new ActivityTracker.ActivityRecord(pageName, System.nanoTime()));
			MonitorDispatcher.reportTextEvent("activity:" + tracker.simpleName(nextActivityName));
		}
		// Any start, explicit or implicit, ends cold-start mode.
		tracker.coldStart = false;
	}
}
