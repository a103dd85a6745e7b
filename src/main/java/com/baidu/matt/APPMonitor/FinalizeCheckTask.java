package com.baidu.matt.APPMonitor;

import com.baidu.matt.utils.MLog;

class FinalizeCheckTask implements Runnable {
	final GcCheckTask task;

	FinalizeCheckTask(GcCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Last check, after GC and finalization; a still-held object is reported with the process
		// name.
		System.runFinalization();
		task.hook.monitor.sweep();
		if (!task.hook.monitor.isReleased(task.record)) {
			MonitorDispatcher.reportPair(task.record.name, task.token);
			MLog.d(task.record.name + " don't release!");
		}
	}

}
