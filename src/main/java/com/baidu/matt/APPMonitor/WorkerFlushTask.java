package com.baidu.matt.APPMonitor;

class WorkerFlushTask implements Runnable {
	final MonitorDispatcher.LogWorkerThread worker;

	WorkerFlushTask(MonitorDispatcher.LogWorkerThread worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		// Hands the worker's handleLog null instead of a log line.
		worker.handleLog(null);
	}
}
