package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the monitors when the app enters the background and resumes them when it comes back.
 */
class AppStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.baidu.matt.action.enterbackground".equals(intent.getAction())) {
            APPMonitor.pauseMonitors();
        } else if ("com.baidu.matt.action.enterforeground".equals(intent.getAction())) {
            APPMonitor.resumeMonitors();
        }
    }
}
