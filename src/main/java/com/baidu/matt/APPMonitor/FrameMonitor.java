package com.baidu.matt.APPMonitor;

import android.net.TrafficStats;

/**
 * The traffic monitor: the bytes this app received and sent while it was in front, reported
 * each time it goes to the background.
 */
class FrameMonitor implements LifecycleListener {
    private static final FrameMonitor INSTANCE = new FrameMonitor();
    private long startBytes = -1;

    static FrameMonitor getInstance() {
        return INSTANCE;
    }

    private static long bytes() {
        int uid = android.os.Process.myUid();
        return Math.max(0, TrafficStats.getUidRxBytes(uid)) + Math.max(0, TrafficStats.getUidTxBytes(uid));
    }

    @Override
    public void start() {
        startBytes = bytes();
    }

    @Override
    public void pause() {
        if (startBytes >= 0) {
            MonitorDispatcher.reportEventTime(bytes() - startBytes);
            startBytes = -1;
        }
    }

    @Override
    public void resume() {
        start();
    }
}
