package com.baidu.matt.APPMonitor;

class MemoryMonitorStartTask implements ProcessMonitor.Callback {

	final MemoryMonitor monitor;

	MemoryMonitorStartTask(MemoryMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReady() {
		// Cancels a pending sampler first, so repeated readiness leaves only one queued.
		MonitorDispatcher.cancelPost(monitor.sampler);
		MonitorDispatcher.postDelayed(monitor.sampler, 1500L);
	}
}
