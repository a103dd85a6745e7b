package com.baidu.kspush.common;

import android.util.Log;

/**
 * Tagged log of the push client; debug lines are written only while not released.
 */
public class CommonLog {

    private static boolean sIsReleased = true;

    private final String tag;

    private CommonLog(String tag) {
        this.tag = tag;
    }

    public static CommonLog getLog(String tag) {
        return new CommonLog(tag);
    }

    public static void setIsReleased(boolean released) {
        sIsReleased = released;
    }

    public void d(String msg) {
        if (!sIsReleased) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void e(Throwable t, String msg) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
