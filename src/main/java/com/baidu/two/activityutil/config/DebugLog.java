/*
 * Holds a tag and a debug flag; both print methods have empty bodies, so calls produce no output.
 */
package com.baidu.two.activityutil.config;

public class DebugLog {
    private static final String TAG = "DebugConfig";
    private static final boolean DEBUG_ENABLED = true;

    public static void printThread2(String msg) {
    }
    
    public static void printThread(String msg) {
    }

}
