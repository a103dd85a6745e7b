package com.baidu.matt.APPMonitor;

import android.content.Intent;

import com.baidu.matt.dexposed.XC_MethodHook;

/**
 * An activity that the system launches (from the home screen or a notification, not through
 * startActivityForResult) after the cold start is measured from its launch to its focus.
 */
class ActivityLaunchHook extends XC_MethodHook {
    final ActivityTracker tracker;

    ActivityLaunchHook(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        Intent intent = (Intent) param.args[1];
        if (!tracker.coldStart && intent != null && intent.getComponent() != null) {
            String name = intent.getComponent().getClassName();
            if (!tracker.activityRecords.containsKey(name)) {
                tracker.activityRecords.put(name, new ActivityTracker.ActivityRecord("", System.nanoTime()));
            }
        }
    }
}
