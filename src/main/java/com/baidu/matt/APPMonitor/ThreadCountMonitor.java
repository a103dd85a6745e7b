package com.baidu.matt.APPMonitor;

import java.util.Set;

/**
 * Counts the process's threads every 10 s while the app is in front and reports the count and
 * their names when it passes the alarm value.
 */
class ThreadCountMonitor implements LifecycleListener, Runnable {
    private static final long PERIOD_MS = 10000L;
    private final int alarmValue;

    ThreadCountMonitor(int alarmValue) {
        this.alarmValue = alarmValue;
    }

    @Override
    public void run() {
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        if (threads.size() > alarmValue) {
            StringBuilder names = new StringBuilder();
            for (Thread thread : threads) {
                names.append(thread.getName()).append(',');
            }
            MonitorDispatcher.reportStatus(threads.size(), names.toString());
        }
        MonitorDispatcher.postDelayed(this, PERIOD_MS);
    }

    @Override
    public void start() {
        MonitorDispatcher.cancelPost(this);
        MonitorDispatcher.post(this);
    }

    @Override
    public void pause() {
        MonitorDispatcher.cancelPost(this);
    }

    @Override
    public void resume() {
        start();
    }
}
