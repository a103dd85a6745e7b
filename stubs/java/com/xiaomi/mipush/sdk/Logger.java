package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * Stand-in for the Xiaomi push SDK (see README): the SDK's log goes to the app's logger only
 * (no log file is written here).
 */
public class Logger {
    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        logger.setTag("MiPush");
    }

    public static void disablePushFileLog(Context context) {
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
