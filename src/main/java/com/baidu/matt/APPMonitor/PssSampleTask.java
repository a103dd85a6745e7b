package com.baidu.matt.APPMonitor;

import android.os.Debug;

class PssSampleTask implements Runnable {
	final MemoryMonitor monitor;

	PssSampleTask(MemoryMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		Debug.MemoryInfo[] memInfos = null;
		memInfos = monitor.activityManager
				.getProcessMemoryInfo(monitor.pidArray);
		if (memInfos.length > 0) {
			long pss = memInfos[0].getTotalPss();
			// Above the threshold, only a move of more than 4096 from the last reported value is
			// reported, e.g. threshold 200000: 210000 reports, 212000 then does not.
			if (pss > monitor.thresholdBytes) {
				if (pss > monitor.lastPss + 4096L) {
					MonitorDispatcher.reportTimestamp(pss);
					monitor.lastPss = pss;
				} else if (pss < monitor.lastPss - 4096L) {
					MonitorDispatcher.reportTimestamp(pss);
					monitor.lastPss = pss;
				}
			} else {// lessthan max
				// Falling back below reports once, then lastPss resets to 4096 under the
				// threshold.
				if (monitor.lastPss > monitor.thresholdBytes) {
					MonitorDispatcher.reportTimestamp(pss);
				}
				monitor.lastPss = monitor.thresholdBytes
						- 4096L;
			}

		}
	}

}
