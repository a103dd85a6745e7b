package com.baidu.ufosdk.util;

import android.util.Log;

/**
 * Stand-in for the vendor's feedback SDK core (see README): its log.
 */
public class LogUtil {
    private static final String TAG = "ufosdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
