/*
 * Timer task that calls KsStorage.sendLogs once enough time has passed since the last send.
 * Intervals are read in seconds, and Wi-Fi and other networks each use their own interval.
 */
package com.baidu.kspush.log;

import java.util.TimerTask;

final class LogSendTask extends TimerTask {

	@Override
	public final void run() {
		if (KsStorage.isNetworkConnected()) {
			Long currentTimeMillis = System.currentTimeMillis();
			Integer sendInterval = KsLog.getInteger("sendInterval");
			Integer sendIntervalWifi = KsLog.getInteger("sendIntervalWifi");
			Boolean sendOnlyWifi = KsLog.safeBoolean(KsLog.get("onlywifi"), false);
			// 上次发送未成功时延长发送间隔
			if (!KsStorage.lastSendSucceeded) {
				// After a failed send, each interval grows to 2.5 times its value: 60 s becomes 60
				// + 90 = 150 s.
				sendInterval += (int) (sendInterval * 1.5);
				sendIntervalWifi += (int) (sendIntervalWifi * 1.5);
			}

			// Quick check against the smaller interval. The branches below apply the interval for
			// the current network, and non-Wi-Fi sends are skipped when onlywifi is set.
			if ((currentTimeMillis - KsStorage.lastSendTime) >= (Math.min(sendInterval, sendIntervalWifi) * 1000L)) {
				if (KsStorage.isWifiConnected()) {
					if ((currentTimeMillis - KsStorage.lastSendTime) >= (sendIntervalWifi * 1000L)) {
						KsStorage.sendLogs(false);
					}
				} else if (!sendOnlyWifi && (currentTimeMillis - KsStorage.lastSendTime) >= (sendInterval * 1000L)) {
					KsStorage.sendLogs(false);
				}
			}
		}

	}

}
