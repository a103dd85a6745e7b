package com.baidu.commonx.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a named step on the main thread after a delay.
 */
public class DelayedTask {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void schedule(final String id, long delayMillis) {
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                TimeTracker.setEndTime(id);
            }
        }, delayMillis);
    }
}
