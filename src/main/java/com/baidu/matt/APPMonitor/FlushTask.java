package com.baidu.matt.APPMonitor;

/**
 * Uploads the log now, whatever the upload interval.
 */
class FlushTask implements Runnable {
    @Override
    public void run() {
        MonitorDispatcher.logThread.forceUpload();
    }
}
