package com.baidu.matt.utils;

import android.util.Log;

/**
 * The monitor's log: debug lines under one tag, written only while enabled.
 */
public class MLog {
    private static String tag = "MLog";
    private static boolean enabled = false;

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void setLogEnable(Boolean enable) {
        enabled = enable != null && enable;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg, Throwable t) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
