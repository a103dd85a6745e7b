package com.baidu.commonx.util;

import android.util.Log;

/**
 * Log封装类. Every name takes (msg), (tag, msg) or (tag, msg, Throwable).
 */
public class Logger2 {

    /**
     * Tag used by the variants that take no tag argument.
     */
    static final String TAG = "k12edu";

    public static void v(Object... args) { print(Log.VERBOSE, args); }
    public static void d(Object... args) { print(Log.DEBUG, args); }
    public static void log(Object... args) { print(Log.DEBUG, args); }
    public static void debug(Object... args) { print(Log.DEBUG, args); }
    public static void debugWithThrowable(Object... args) { print(Log.DEBUG, args); }
    public static void i(Object... args) { print(Log.INFO, args); }
    public static void info(Object... args) { print(Log.INFO, args); }
    public static void logMessage(Object... args) { print(Log.INFO, args); }
    public static void w(Object... args) { print(Log.WARN, args); }
    public static void warn(Object... args) { print(Log.WARN, args); }
    public static void e(Object... args) { print(Log.ERROR, args); }
    public static void error(Object... args) { print(Log.ERROR, args); }
    public static void logError(Object... args) { print(Log.ERROR, args); }
    public static void logException(Object... args) { print(Log.ERROR, args); }

    private static void print(int priority, Object... args) {
        String tag = args.length > 1 ? String.valueOf(args[0]) : TAG;
        String msg = String.valueOf(args.length > 1 ? args[1] : args.length == 1 ? args[0] : "");
        if (args.length > 2 && args[2] instanceof Throwable) {
            msg += '\n' + Log.getStackTraceString((Throwable) args[2]);
        }
        Log.println(priority, tag, msg);
    }
}
