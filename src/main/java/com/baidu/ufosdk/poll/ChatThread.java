/*
 * Background loop that repeatedly fetches chat data for one chat token through DataFetcher,
 * pausing briefly and then for the configured chat interval between fetches, until requestStop is
 * called.
 */
package com.baidu.ufosdk.poll;

import android.content.Context;

import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.data.DataFetcher;
import com.baidu.ufosdk.util.LogUtil;

public final class ChatThread extends Thread {
	private final long pollIntervalMs = 300;
	private String chatToken;
	/**
	 * Volatile so a stop requested from another thread is seen; it is checked only at the top of
	 * each pass.
	 */
	private volatile boolean stopped = false;
	private boolean chatDisabled = false;
	private boolean sleepEnabled = false;
	private Context context;

	public ChatThread(Context context, String chatToken) {
		this.context = context;
		this.chatToken = chatToken;
	}
	
	/**
	 * 请求停止线程循环
	 */
	public final void requestStop() {
		stopped = true;
	}
	
	/**
	 * 重置stopped的值
	 */
	public final void resumeRunning() {
		stopped = false;
	}

	@Override
	public final void run() {
		// With an empty client id run returns at once and the thread ends.
		if (UfoSDK.clientid.length() != 0) {
			while (!stopped) {
				try {
					Thread.sleep(pollIntervalMs);
				} catch (InterruptedException e) {
					LogUtil.logError("Interrupted!", e);
				}
				if (!chatDisabled) {
					LogUtil.log("getChatthread is run");
					DataFetcher.fetchChat(context, chatToken);
				}
				try {
					if (!sleepEnabled) {
						Thread.sleep(UfoConfig.chatIntervalSeconds * 1000);
					}
				} catch (InterruptedException e) {
					// An interrupt here only cuts the interval short, so the next fetch starts
					// early.
					LogUtil.log("GetChatThread Interrupted! Maybe it's time to wakeup.");
				}
			}
		}
	}
}
