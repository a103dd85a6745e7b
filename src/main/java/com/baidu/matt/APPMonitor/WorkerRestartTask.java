package com.baidu.matt.APPMonitor;

/**
 * First task of a restarted log worker: handles what the dead one left in the log file.
 */
class WorkerRestartTask implements Runnable {
    final WorkerUncaughtExceptionHandler handler;

    WorkerRestartTask(WorkerUncaughtExceptionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        MonitorDispatcher.logThread.handleLog(null);
    }
}
