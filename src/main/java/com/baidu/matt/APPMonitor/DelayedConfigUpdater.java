/*
 * Waits for the given delay, then refreshes the monitor configuration, logging any error instead
 * of throwing it.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.utils.MLog;

final class DelayedConfigUpdater implements Runnable {
	final long delayMillis;

	DelayedConfigUpdater(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		// A zero or negative delay skips the wait, and an interrupt cuts the wait short but still
		// updates.
		if (delayMillis > 0) {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException ignored) {
			}
		}
		try {
			APPMonitor.updateConfig();
		} catch (Throwable e) {
			MLog.d("asyncUpdateConfig", e);
		}
	}
}
