/*
 * Background loop that repeatedly fetches history data through DataFetcher, pausing briefly and
 * then for the configured history interval between fetches, until requestStop is called.
 */
package com.baidu.ufosdk.poll;

import android.content.Context;

import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.data.DataFetcher;
import com.baidu.ufosdk.util.LogUtil;

public final class HistoryThread extends Thread {
	private final long pollIntervalMs = 300;
	private String clientId = "";
	private volatile boolean stopped = false;
	private boolean historyDisabled = false;
	private boolean sleepEnabled = false;
	private Context context;
	
	public HistoryThread(Context context) {
		this.context = context;
	}
	
	/**
	 * 请求停止线程循环
	 */
	public final void requestStop() {
		stopped = true;
	}
	
	/**
	 * 恢复线程启动状态
	 */
	public final void resumeRunning() {
		stopped = false;
	}

	@Override
	public final void run() {
		// The client id is read once at start, so a later change is not seen by this loop, and an
		// empty one ends the thread at once.
		clientId = UfoSDK.clientid;
		if (clientId.length() != 0) {
			while (!stopped) {
				try {
					Thread.sleep(pollIntervalMs);
				} catch (InterruptedException e) {
					LogUtil.logError("Interrupted!", e);
				}
				if (!historyDisabled) {
					LogUtil.log("gethistorythread is run");
					DataFetcher.fetchHistory(context);
				}
				try {
					if (!sleepEnabled) {
						Thread.sleep(UfoConfig.historyIntervalSeconds * 1000);
					}
				} catch (InterruptedException e) {
					// An interrupt here only shortens the wait so the next fetch starts early;
					// stopped is still checked only at the top of each pass.
					LogUtil.log("GetChatThread Interrupted! Maybe it's time to wakeup.");
				}
			}
		}
	}
}
