/*
 * Decides when stored request counts are uploaded. A single shared instance records each request
 * through RecordStorage and, after start(), triggers uploads by strategy: SCHEDULE runs a
 * repeating timer, BATCH waits until the row count reaches maxRecordNum, and 0 sends once after
 * the delay. Under any strategy, recordRequest also queues a send once 20 rows are stored. Every
 * upload goes through sendRecords, which exports the rows; they are deleted only after
 * DeleteRecordCallback gets a success.
 */
package com.baidu.commonx.ulog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.kspush.common.NetUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 日志上传策略管理
 * 
 * 
 */
public class UploadScheduler {
	/** 上传策略，定时 */
	public static final int SCHEDULE = 1;
	/** 上传策略，按记录数批量 */
	public static final int BATCH = 2;
	/** 数据存储 */
	RecordStorage storage = new RecordStorage();
	/** 记录数 */
	private int recordCount = 0;
	/** 上传管理 */
	private DataSender sender = new DataSender();
	/** 当前状态 */
	private boolean started = false;
	/** 任务状态 */
	boolean sending = false;
	/** 定时任务 */
	private Timer timer;
	/** 定时发送任务 */ 
	private TimerTask timerTask;
	/** 延时发送器 */ 
	Handler handler;
	/** 定时周期，分钟 */
	private int intervalMinutes = 5;
	/** 批量处理，记录数 */
	private int maxRecordNum = 10;
	/** 策略 */
	private int strategy = 0;
	/** 发送延迟，秒 */
	private int delaySeconds = 1;
	private static UploadScheduler instance;

	/**
	 * Creates the instance on the first call; every later caller shares it.
	 */
	public static UploadScheduler getInstance() {
		if (instance == null) {
			instance = new UploadScheduler();
		}
		return instance;
	}

	public void start() {
		started = true;
		handler = new ScheduleHandler(this);
		timer = new Timer();
		// Read at start so BATCH can send at once when enough rows are already waiting, for
		// example 12 rows with maxRecordNum 10.
		recordCount = storage.countRecords();
		// Strategy values other than 0, 1 and 2 schedule nothing here; uploads then come only from
		// the 20-row rule in recordRequest.
		switch (strategy) {
		case SCHEDULE:
			scheduleTimer();
			break;
		case BATCH:
			if (recordCount >= maxRecordNum || recordCount >= 20) {
				scheduleDelayedSend();
			}
			break;
		case 0:
			scheduleDelayedSend();
			break;
		}
	}

	public UploadScheduler setStrategy(int strategy) {
		this.strategy = strategy;
		return this;
	}

	public UploadScheduler setDelaySeconds(int delaySeconds) {
		this.delaySeconds = delaySeconds;
		return this;
	}

	public UploadScheduler setIntervalMinutes(int intervalMinutes) {
		this.intervalMinutes = intervalMinutes;
		return this;
	}

	public UploadScheduler setMaxRecordNum(int maxRecordNum) {
		this.maxRecordNum = maxRecordNum;
		return this;
	}

	public void recordRequest(String urlInfo, int resultCode) {

		recordCount = storage.recordRequest(urlInfo, resultCode);

		// Example: with BATCH, a connected network and maxRecordNum 10, a hit that brings the row
		// count to 10 queues a send, unless its URL equals the last upload URL.
		boolean checkBatch = (strategy == BATCH && NetUtil.isNetworkConnected() && !sender
				.isLastUrl(urlInfo) && recordCount >= maxRecordNum);

		// Before start() no send is queued, though the request is still stored.
		if (started && (checkBatch || recordCount >= 20)) {
			scheduleDelayedSend();
		}
	}

	/**
	 * 
	 * 读取数据并上传
	 */
	public void sendRecords() {
		StringBuilder builder = new StringBuilder();
		String data = storage.exportRecords(builder);
		String timestamp = builder.toString();
		// With no rows the flag is cleared here, since no callback will run to clear it.
		if (TextUtils.isEmpty(data)) {
			sending = false;
			return;
		}
		sender.sendData(data, new DeleteRecordCallback(this, timestamp));
	}

	public void scheduleTimer() {
		timerTask = new PeriodicSendTask(this);
		// Example: delaySeconds 1 and intervalMinutes 5 give a first run after 1000 ms and then
		// one every 300000 ms.
		timer.schedule(timerTask, delaySeconds * 1000, intervalMinutes * 60
				* 1000);
	}

	public void scheduleDelayedSend() {
		// sending is cleared only by DeleteRecordCallback, stop() or a send that finds no data, so
		// at most one delayed send is pending until an upload answers or no data is found.
		if (!sending) {
			sending = !sending;
			// Before start() there is no handler, so a DelayedSendHandler is made; after start()
			// the ScheduleHandler is reused.
			if (handler == null) {
				handler = new DelayedSendHandler(this);
			}
			handler.sendMessageDelayed(new Message(), delaySeconds * 1000);
		}
	}

	/**
	 * Cancels only the periodic timer; started stays true and a delayed message already posted
	 * still runs, so recordRequest can still queue sends.
	 */
	public void stop() {

		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		sending = false;
	}
}
