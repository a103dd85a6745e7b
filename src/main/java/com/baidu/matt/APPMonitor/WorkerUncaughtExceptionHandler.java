package com.baidu.matt.APPMonitor;

import android.os.Handler;

import com.baidu.matt.utils.MLog;

/**
 * Replaces the log worker thread when it dies.
 */
class WorkerUncaughtExceptionHandler implements
		Thread.UncaughtExceptionHandler {

	final MonitorDispatcher.LogWorkerThread worker;

	WorkerUncaughtExceptionHandler(MonitorDispatcher.LogWorkerThread worker) {
		this.worker = worker;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		MLog.d("appm worker handle uncaughtException:" + ex.toString());
		MonitorDispatcher.logThread = new MonitorDispatcher.LogWorkerThread();
		MonitorDispatcher.logThread.start();
		Handler handler = new Handler(MonitorDispatcher.logThread.getLooper());
		// The restart task is queued before the handler is published, so it runs ahead of anything
		// posted later through MonitorDispatcher.handler.
		handler.post(new WorkerRestartTask(this));
		MonitorDispatcher.handler = handler;
	}

}
