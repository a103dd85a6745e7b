package com.baidu.kspush.common;

import android.app.AlarmManager;
import android.content.Context;

/**
 * Intervals of the push client: the least time between two pulls from the server, and the
 * period of the alarm that checks the push service.
 */
public class Config {

    public static long sMinPullInterval = 0;

    public static long sMaxCheckAliveInterval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    /** The push server; pull and register are paths under it. */
    public static String sServerUrl = "http://push.example/kspush/";

    public static void init(Context context) {
    }
}
