/*
 * Finds the calling process's name by comparing the current pid with each entry in the
 * ActivityManager's running app process list. It returns "" when that list is null or has no
 * matching entry.
 */
package com.baidu.k12edu.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        return processName;
    }

}
