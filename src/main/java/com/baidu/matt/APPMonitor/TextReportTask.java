package com.baidu.matt.APPMonitor;

/**
 * Counts a text event (a started page or a requested URL) in the request statistics that go with
 * the next upload (the type 10 log); the first count sets the period's begin time.
 */
class TextReportTask implements Runnable {
    final long time;
    final String text;

    TextReportTask(long time, String text) {
        this.time = time;
        this.text = text;
    }

    @Override
    public void run() {
        if (MonitorDispatcher.requestCounts.isEmpty()) {
            MonitorDispatcher.requestBeginTime = time;
        }
        Long count = MonitorDispatcher.requestCounts.get(text);
        MonitorDispatcher.requestCounts.put(text, count == null ? 1L : count + 1);
    }
}
