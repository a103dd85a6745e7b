package com.baidu.commonx.util;

import android.os.SystemClock;

/**
 * Start-up timing: screens record when they start, and the first layout records the end.
 */
public class TimeRecorder {

    static long startTime;

    /**
     * Marks the start of screen name, which is expected to be shown after delayMillis.
     */
    public static void record(String name, long delayMillis) {
        startTime = SystemClock.elapsedRealtime();
        Logger2.d("TimeRecorder", name + " started, shown after " + delayMillis + " ms");
    }
}
