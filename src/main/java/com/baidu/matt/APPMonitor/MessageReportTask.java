/*
 * Runnable that holds one message and hands it to MonitorDispatcher.reportInfo when run, so the
 * report can happen on another thread.
 */
package com.baidu.matt.APPMonitor;

/**
 * 消息上报任务
 */
final class MessageReportTask implements Runnable {
    final String message;

    MessageReportTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        MonitorDispatcher.reportInfo(message);
    }
}
