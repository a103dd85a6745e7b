package com.baidu.matt.APPMonitor;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.TimeUnit;

/**
 * The frame monitor: watches the main thread's frames while the app is in front and reports a
 * frame that comes more than 500 ms after the one before (the type 5 log) with the page in front.
 */
class LifecycleMonitor implements LifecycleListener, Choreographer.FrameCallback {
    private static final long MAX_FRAME_GAP_MS = 500;
    private long lastFrameNanos = 0;
    private boolean running = false;

    @Override
    public void doFrame(long frameTimeNanos) {
        if (running) {
            if (lastFrameNanos != 0) {
                long gap = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos - lastFrameNanos);
                if (gap > MAX_FRAME_GAP_MS) {
                    MonitorDispatcher.reportMemoryInfo(gap, ActivityState.getCurrentActivity());
                }
            }
            lastFrameNanos = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    running = true;
                    lastFrameNanos = 0;
                    Choreographer.getInstance().postFrameCallback(LifecycleMonitor.this);
                }
            }
        });
    }

    @Override
    public void pause() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                running = false;
                Choreographer.getInstance().removeFrameCallback(LifecycleMonitor.this);
            }
        });
    }

    @Override
    public void resume() {
        start();
    }
}
