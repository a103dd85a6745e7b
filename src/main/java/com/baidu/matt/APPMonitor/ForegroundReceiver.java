package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Drops the tracker's pending start records when the app leaves the foreground (their screens
 * will not gain focus in time) and reinstalls its hooks when it comes back.
 */
class ForegroundReceiver extends BroadcastReceiver {
    final ActivityTracker tracker;

    ForegroundReceiver(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.baidu.matt.action.enterbackground".equals(intent.getAction())) {
            tracker.activityRecords.clear();
        } else {
            tracker.resume();
        }
    }
}
