/*
 * Wraps android.util.Log at the debug, warn, error, info and verbose levels. Each level has one
 * form that takes a caller tag and one that uses the fixed "yuedu" tag. Every method logs only
 * when DEBUG is true and otherwise does nothing.
 */
package com.baidu.zuowen.common.utils;

import android.util.Log;

import com.baidu.zuowen.common.CommonConstants;

/**
 * Log封装类
 */
public final class Logger2 {

    /**
     * Copied from CommonConstants.useTestServer, so every method here prints only while that flag
     * is true.
     */
    public static final boolean DEBUG = CommonConstants.useTestServer;
    static final String TAG = "yuedu";

    public static void debugTag(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void warnTag(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
    
    public static void warn(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    /**
     * The throwable is passed to Log.e, which appends its stack trace to the message.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    public static void errorTag(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void error(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void infoTag(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void info(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }
    
    
    public static void verboseTag(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void verbose(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }
    
}
