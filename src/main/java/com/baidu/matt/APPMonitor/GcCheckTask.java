package com.baidu.matt.APPMonitor;

class GcCheckTask implements Runnable {
	final MemoryLeakHook hook;
	final ExceptionMonitor.TrackedObject record;
	final String token;

	GcCheckTask(MemoryLeakHook hook, ExceptionMonitor.TrackedObject record,
			String token) {
		this.hook = hook;
		this.record = record;
		this.token = token;
	}

	@Override
	public void run() {
		// If the object is still held after a sweep, request a GC and look again 10 s later.
		hook.monitor.sweep();
		if (!hook.monitor.isReleased(record)) {
			System.gc();
			MonitorDispatcher.postDelayed(new FinalizeCheckTask(this), 10000L);
		}
	}
}
