package com.baidu.commonx.util;

import android.os.SystemClock;

/**
 * Ends the start-up timing that TimeRecorder began.
 */
public class TimeTracker {

    public static void setEndTime(String id) {
        Logger2.d("TimeTracker", "step " + id + " took "
                + (SystemClock.elapsedRealtime() - TimeRecorder.startTime) + " ms");
    }
}
