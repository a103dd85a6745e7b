package com.baidu.matt.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * The app's process and the facts about it that the monitor's server asks for.
 */
public class AppUtils {

    /**
     * Whether this process is the app's main one (its name is the package name).
     */
    public static boolean isMainProcess(Context context) {
        String name = processName(context);
        return name == null || name.equals(context.getPackageName());
    }

    static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The app (package, version), the device and the system.
     */
    public static void putAppInfo(Map<String, String> info, Context context) {
        AppInfoUtils.addAppParams(info, context);
        info.put("model", Build.MODEL);
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
    }
}
