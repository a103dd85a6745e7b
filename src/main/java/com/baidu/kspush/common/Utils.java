package com.baidu.kspush.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ids of the last pushes received, and the delay before the push service is woken.
 */
public class Utils {

    private static final String PREFS = "kspush";
    private static final String KEY_PUSH_IDS = "push_ids";
    private static final int MAX_IDS = 50;

    /** True if the push id was received before; otherwise it is remembered. */
    public static synchronized boolean isPushIdRepeat(Context context, long pushId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String ids = prefs.getString(KEY_PUSH_IDS, "");
        String id = String.valueOf(pushId);
        if (("," + ids + ",").contains("," + id + ",")) {
            return true;
        }
        String[] kept = ids.isEmpty() ? new String[0] : ids.split(",");
        StringBuilder next = new StringBuilder(id);
        for (int i = 0; i < kept.length && i < MAX_IDS - 1; i++) {
            next.append(',').append(kept[i]);
        }
        prefs.edit().putString(KEY_PUSH_IDS, next.toString()).apply();
        return false;
    }

    /** A delay of up to ten seconds, so that apps woken by the same broadcast do not start at once. */
    public static long getDelayInterval(Context context) {
        return (long) (Math.random() * 10000);
    }
}
