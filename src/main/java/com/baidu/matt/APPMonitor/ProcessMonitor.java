package com.baidu.matt.APPMonitor;

import android.app.ActivityManager;
import android.content.Context;

/**
 * This process: its name, and a short state line (threads, page in front) that goes with reports
 * as their "behavior".
 */
class ProcessMonitor {
    private static final ProcessMonitor INSTANCE = new ProcessMonitor();
    private String processName;

    interface Callback {
        void onReady();
    }

    static ProcessMonitor getInstance() {
        return INSTANCE;
    }

    synchronized String getProcessName() {
        if (processName == null) {
            processName = String.valueOf(android.os.Process.myPid());
            ActivityManager am = (ActivityManager) APPMonitor.context().getSystemService(Context.ACTIVITY_SERVICE);
            if (am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName;
    }

    String getProcessStat() {
        return "process:" + getProcessName() + ",threads:" + Thread.activeCount() + ",page:"
                + ActivityState.getCurrentActivity();
    }

    /**
     * Runs the callback on the monitor's thread once the process is known.
     */
    void whenReady(final Callback callback) {
        MonitorDispatcher.post(new Runnable() {
            @Override
            public void run() {
                getProcessName();
                callback.onReady();
            }
        });
    }
}
