package com.baidu.matt.APPMonitor;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryMonitor implements LifecycleListener {
	final ActivityManager activityManager;
	final int[] pidArray = new int[1];
	final long thresholdBytes;// max memory
	long lastPss;
	final Runnable sampler = new PssSampleTask(this);
	private boolean started = false;

	public MemoryMonitor(long thresholdBytes) {
		this.thresholdBytes = thresholdBytes;
		// Starting 4096 below the threshold makes the first sample above the threshold always get
		// reported.
		lastPss = thresholdBytes - 4096L;
		activityManager = (ActivityManager) APPMonitor.context()
				.getSystemService(Context.ACTIVITY_SERVICE);
		pidArray[0] = android.os.Process.myPid();
	}

	@Override
	public void start() {
		// Only the first start or resume does anything; with a threshold of 0 or less, sampling is
		// never scheduled.
		if (!started) {
			started = true;
			if (thresholdBytes > 0) {
				ProcessMonitor.getInstance().whenReady(
						new MemoryMonitorStartTask(this));
			}
		}
	}

	@Override
	public void resume() {
		start();
	}

	@Override
	public void pause() {

	}
}
