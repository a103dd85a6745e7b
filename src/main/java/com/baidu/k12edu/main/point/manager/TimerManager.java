package com.baidu.k12edu.main.point.manager;

import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * Description: 计时器
 * 
 */
public class TimerManager {

	private static final String TAG = "TimerManager";

	private static final int INTERVAL_MS = 1000;

	/** 当前计时值 */
	int intervalMs;
	/**
	 * 运行标识
	 */
	boolean running = true;
	/**
	 * 计时器变动监听
	 */
	OnTimerChangedListener listener;
	private Thread thread;

	public TimerManager(int intervalMs) {
		// The thread is created once, so each instance can start it only once. A second start
		// throws, and the exception is reported, not rethrown.
		this.thread = new Thread(new TimerLoop(this));
		this.intervalMs = intervalMs;
	}

	/**
	 * 增加计时器变动监听
	 * @param listener 监听器
	 */
	public void setOnTimerChangedListener(OnTimerChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 启动时间循环增加
	 */
	public void start() {
		try {
			// 置成运行状态
			running = true;
			thread.start();
		} catch (Exception e) {
			ExceptionUploader.getInstance()
					.uploadDetailMessage("TimerManager-start()", e.getMessage());
		}

	}

	/**
	 * 停止计时器增加
	 */
	public void stop() {
		// running is cleared before the interrupt, so a woken thread already sees the stop
		// request.
		try {
			// 置成退出状态
			running = false;
			// 唤醒可能已经休眠的线程
			thread.interrupt();
		} catch (Exception e) {
			// interrupt()方法有可能抛出异常
			ExceptionUploader.getInstance()
					.uploadDetailMessage("TimerManager-stop()", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 计时监听器
	 *
	 */
	public interface OnTimerChangedListener {

		/**
		 * 计时结束
		 */
		void onFinish();

		/**
		 * 计时器改变
		 * @param totalLearnSecond 累积学习时间
		 */
		void onTimerChanged(int totalLearnSecond);
	}
}
