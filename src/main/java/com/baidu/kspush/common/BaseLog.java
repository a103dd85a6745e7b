package com.baidu.kspush.common;

import android.content.Context;

/**
 * Event log of the push client: an event name and key/value pairs.
 */
public class BaseLog {

    private static final CommonLog LOG = CommonLog.getLog("KsPushLog");

    public static void init(Context context) {
    }

    public static void sendLog(String event, Object... keyValues) {
        StringBuilder line = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        LOG.d(line.toString());
    }
}
