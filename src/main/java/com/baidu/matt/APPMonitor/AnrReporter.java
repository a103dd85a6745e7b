package com.baidu.matt.APPMonitor;

/**
 * Reports an ANR that the watchdog saw, with the main thread's stack.
 */
class AnrReporter implements AnrMonitor.AnrListener {
    final AnrMonitor monitor;

    AnrReporter(AnrMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAnr(StackTraceElement[] stackTraceArr) {
        MonitorDispatcher.reportAnr(stackTraceArr);
    }
}
