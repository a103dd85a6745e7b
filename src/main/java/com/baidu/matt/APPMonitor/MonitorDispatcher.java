/*
 * Collects monitoring events (network and business errors, slow activity switches, ANR stacks,
 * toasts, memory, rule matches) through static report methods, capturing time and process state on
 * the calling thread and posting a Runnable task onto one HandlerThread. Each task serializes its
 * event to a JSON line and calls sendLog, which appends it to a log file owned by LogWorkerThread.
 * That thread uploads the file when enough time has passed or it has grown large, then deletes it.
 * init must run before any posting method, and setConfig decides which event kinds pass their
 * gates.
 */
package com.baidu.matt.APPMonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.matt.utils.AppInfoUtils;
import com.baidu.matt.utils.DeviceUtils;
import com.baidu.matt.utils.HttpUtils;
import com.baidu.matt.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorDispatcher {
	/**
	 * Also serves as the init-done flag: init only does its work while this is null.
	 */
	private static Map<String, String> commonParams = null;

	private static Context appContext = null;
	private static MonitorConfig config = null;
	/**
	 * Null until init runs, so every method that posts to it requires init first.
	 */
	static Handler handler = null;
	private static RuleMatcher behaviorCollector = null;
	/**
	 * Starts at Long.MAX_VALUE so no switch counts as slow until a config enables activity
	 * monitoring.
	 */
	private static long delayThreshold = Long.MAX_VALUE;
	/**
	 * Per-URL request counts, drained into a type 10 record by buildRequestStats at each upload
	 * attempt.
	 */
	static Map<String, Long> requestCounts = new HashMap<String, Long>(); // related to http
	static long requestBeginTime = 0;

	static LogWorkerThread logThread = new LogWorkerThread();

	static synchronized void init(Context context) {
		if (commonParams == null) {
			appContext = context;

			commonParams = new HashMap<String, String>(10);
			AppInfoUtils.addAppParams(commonParams, context);
			DeviceUtils.addDeviceParams(commonParams, context);
			String cuid = APPMonitor.getCuid();
			if (cuid != null) {
				commonParams.put("cuid", cuid);
			}

			// start() must come before getLooper(), which waits until the thread's looper exists;
			// since LogWorkerThread.run calls initLogFile first, the log file is set up before any
			// task can run. appContext is assigned above because initLogFile reads it.
			logThread.start(); // 启动log处理线程
			handler = new Handler(logThread.getLooper());
		}
	}

	/**
	 * A null config leaves delayThreshold as it was but still replaces the matcher.
	 */
	static void setConfig(MonitorConfig newConfig) {
		config = newConfig;
		if (newConfig != null) {
			if (newConfig.activityMonitor) {
				delayThreshold = newConfig.maxActivityRespTime;
			} else {
				delayThreshold = Long.MAX_VALUE;
			}
		}
		behaviorCollector = new RuleMatcher(newConfig);
	}

	static void flush() {
		handler.post(new FlushTask());
	}

	/**
	 * Only reported when network monitoring is enabled and a network is currently available;
	 * errors seen while offline are dropped.
	 */
	public static void reportNetworkEvent(String url, int errorCode,
			String errorMsg, String errorStack) {
		if (config != null && config.netMonitor) {
			if (isNetworkAvailable()) {
				final String netType = getNetworkType();
				// Event times throughout are whole seconds since the epoch.
				final long curTime = System.currentTimeMillis() / 1000;

				String processStat = null;
				if (HttpMonitorBase.uploadBehavior) {
					processStat = ProcessMonitor.getInstance().getProcessStat();
				}
				handler.post(new NetErrorReportTask(curTime, netType, errorCode,
						errorMsg, errorStack, url, processStat));
			} // else 无网络，不报告
		}
	}

	public static void reportWebEvent(String url, int errorCode,
			String errorMsg, String errorStack) {
		if (config != null && config.businessErrorMonitor) {
			final long curTime = System.currentTimeMillis() / 1000;
			String processStat = null;
			if (HttpMonitorBase.uploadBehavior) {
				processStat = ProcessMonitor.getInstance().getProcessStat();
			}
			handler.post(new BusinessErrorReportTask(curTime, errorCode,
					errorMsg, errorStack, url, processStat));
		}
	}

	/**
	 * Turns any value into a log string: null gives "null", arrays go through the matching
	 * Arrays.toString overload, e.g. int[]{1,2} gives "[1, 2]", and anything else uses
	 * String.valueOf. Object[] elements are printed with their own toString, so nested arrays are
	 * not expanded.
	 */
	public static String toLogString(Object value) {
		String ret = "null";
		if (value == null) {
		} else if (value.getClass().isArray()) {
			if (value instanceof Object[]) {
				ret = Arrays.toString((Object[])value);
			} else if (value instanceof boolean[]) {
				ret = Arrays.toString((boolean[])value);
			} else if (value instanceof byte[]) {
				ret = Arrays.toString((byte[])value);
			} else if (value instanceof char[]) {
				ret = Arrays.toString((char[])value);
			} else if (value instanceof double[]) {
				ret = Arrays.toString((double[])value);
			} else if (value instanceof float[]) {
				ret = Arrays.toString((float[])value);
			} else if (value instanceof int[]) {
				ret = Arrays.toString((int[])value);
			} else if (value instanceof long[]) {
				ret = Arrays.toString((long[])value);
			} else if (value instanceof short[]){
				ret = Arrays.toString((short[])value);
			}
		} else {
			ret = String.valueOf(value);
		}
		return ret;
	}
	
	/**
	 * Runs the current RuleMatcher against a recorded call and reports any matches as one custom
	 * event; nothing happens before setConfig creates the matcher.
	 */
	public static void recordBehavior(String timeStamp, String funcName, Object value) {
		if (behaviorCollector != null) {
			List<RuleMatcher.MatchResult> result = behaviorCollector.match(timeStamp, value, funcName);
			if (result.size() > 0) {
				if (result.size() == 1) {
					RuleMatcher.MatchResult tmp = result.get(0);
					reportCustomEvent(timeStamp, funcName, tmp.name, toLogString(tmp.value), tmp.type, tmp.ruleId);
				} else {
					StringBuilder sbName = new StringBuilder(256);
					StringBuilder sbValue = new StringBuilder(256);
					StringBuilder sbType = new StringBuilder(256);
					StringBuilder sbRuleId = new StringBuilder(256);
					sbName.append("[");
					sbValue.append("[");
					sbType.append("[");
					sbRuleId.append("[");
					for (RuleMatcher.MatchResult tmp : result) {
						sbName.append(tmp.name).append(",");
						sbValue.append(toLogString(tmp.value)).append(",");
						sbType.append(tmp.type).append(",");
						sbRuleId.append(tmp.ruleId).append(",");
					}
					sbName.append("]");
					sbValue.append("]");
					sbType.append("]");
					sbRuleId.append("]");
					reportCustomEvent(timeStamp, funcName, sbName.toString(), sbValue.toString(), sbType.toString(), sbRuleId.toString());
				}
			}
		}
	}
	
	public static void reportAction(String caseId, String ruleId, String log, boolean report) {
		handler.post(new ResponseParseTask(log, report, caseId, ruleId));
	}
	
	public static void post(Runnable r) {
		handler.post(r);
	}
	
	public static void cancelPost(Runnable r) {
		handler.removeCallbacks(r);
	}
	
	public static void postDelayed(Runnable r, long delayMillis) {
		handler.postDelayed(r, delayMillis);
	}

	public static void reportCustomEvent(String startTime, String funcName, String key, String value, String checkType, String ruleId) {
		final long curTime = System.currentTimeMillis() / 1000;
		handler.post(new KeyValueReportTask(curTime, key, value, checkType, ruleId, funcName, startTime));
	}
	
	static void reportBehaviorDetail(String thread, String timeStamp, List<String> inputValues, String log, Map<String, String> values, Map<String, String> states, List<RuleMatcher.MatchResult> matchedResults) {
		final long curTime = System.currentTimeMillis() / 1000;
		handler.post(new MethodEnterReportTask(curTime, thread, timeStamp, log, inputValues, values, states, matchedResults));
	}

	static void reportPageEvent(String thread, String timeStamp, Long timeMillis, String log, List<RuleMatcher.MatchResult> matchedResults) {
		final long curTime = System.currentTimeMillis() / 1000;
		handler.post(new MethodExitReportTask(curTime, thread, timeStamp, log, timeMillis, matchedResults));
	}
	
	static void reportMemoryEvent(int keyId, int errNo, String errMsg) {
		final long curTime = System.currentTimeMillis() / 1000;
		handler.post(new ReturnCodeReportTask(curTime, keyId, errNo, errMsg));
	}

	/**
	 * A toast is reported if it contains any non-empty include word; otherwise, when an exclude
	 * list exists, it is reported unless it contains one of those words. Example: include ["err"],
	 * exclude ["ok"]: "load err" is reported, "all ok" is not, "hello" is.
	 */
	static void reportIfMatched(final String toast) {
		if (config != null) {
			boolean shouldReport = false;
			// 检查是否包含
			if (config.includeWords != null) {
				for (String w : config.includeWords) {
					if (w.length() > 0 && toast.contains(w)) {
						shouldReport = true;
						break;
					}
				}
			}
			// 检查是否不包含
			if (!shouldReport && config.excludeWords != null) {
				// An empty string in excludeWords matches every toast, so this path then never
				// reports.
				shouldReport = true;
				for (String w : config.excludeWords) {
					if (toast.contains(w)) {
						shouldReport = false;
						break;
					}
				}
			}
			if (shouldReport) {
				reportSessionEvent(toast, ActivityState.getCurrentActivity());
			}
		}
	}

	static void reportSessionEvent(final String toast, final String curActivity) {
		final long curTime = System.currentTimeMillis() / 1000;
		final String processStat = ProcessMonitor.getInstance().getProcessStat();
		handler.post(new ToastReportTask(curTime, toast, curActivity,
				processStat));
	}

	static void reportMemoryInfo(final long delay, final String curActivity) {
		final long curTime = System.currentTimeMillis() / 1000;
		final String processStat = ProcessMonitor.getInstance().getProcessStat();
		handler.post(new MemoryReportTask(curTime, curActivity, delay,
				processStat));
	}

	static void reportSlowResponse(final String fromActivity,
			final String toActivity, final long respTime) {
		// Accepts delayThreshold through 9000 inclusive, e.g. with a threshold of 500, 800 is
		// reported while 400 and 9500 are not; with activity monitoring off the threshold is
		// Long.MAX_VALUE and nothing passes.
		if (respTime >= delayThreshold && respTime <= 9000) {
			final long curTime = System.currentTimeMillis() / 1000;
			final String pss = DeviceUtils.getPss(APPMonitor.context()); // 获取当前进程占用内存多少
			final String availMem = DeviceUtils.getAvailMemory(APPMonitor.context());
			handler.post(new ActivitySwitchTask(curTime, fromActivity,
					toActivity, respTime, pss, availMem));
		}
	}

	/**
	 * Builds an ANR report from the main thread's current stack plus the given elements, skipping
	 * the two hook-bridge frames. Memory and disk figures are read before the stack, on the
	 * calling thread.
	 */
	static void reportAnr(StackTraceElement[] elements) {
		final long curTime = System.currentTimeMillis() / 1000;
		final String pss = DeviceUtils.getPss(APPMonitor.context()); // 获取当前进程占用内存多少
		final String availMem = DeviceUtils.getAvailMemory(APPMonitor.context());
		final String availDisk = DeviceUtils.getAvailDisk();

		StackTraceElement[] stacks = Looper.getMainLooper().getThread()
				.getStackTrace();
		StringBuilder result = new StringBuilder();
		// Frames are scanned top-down: if a frame from this monitor's own package appears before
		// any frame containing the wider substring tested below, the whole report is dropped; once
		// such a frame has been seen, later frames are no longer checked.
		boolean hasBaiduPart = false;
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (stacks[i] != null) {
					String stack = stacks[i].toString();
					/* 忽略Aop的埋点代码*/
					if (!stack.startsWith("com.baidu.matt.dexposed.DexposedBridge.invokeOriginalMethodNative")
							&& !stack.startsWith("com.baidu.matt.dexposed.DexposedBridge.handleHookedMethod")) {
						/* 记录有效堆栈*/
						if (!hasBaiduPart) {
							if (stack.startsWith("com.baidu.matt")) {
								MLog.d("igonre anr: " + stack);
								return;
							} else if (stack.contains("baidu")) {
								hasBaiduPart = true;
							}
						}
						result.append(stack).append("\n");
					}
				}
			}
		}

		// The given elements are appended after an arrow separator, with the same hook frames
		// filtered out but no package check.
		if (elements != null) {
			result.append("   ^\n   |\n   |\n");
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] != null) {
					String stack = elements[i].toString();
					/* 忽略Aop的埋点代码 */
					if (!stack.startsWith("com.baidu.matt.dexposed.DexposedBridge.invokeOriginalMethodNative")
							&& !stack.startsWith("com.baidu.matt.dexposed.DexposedBridge.handleHookedMethod")) {
						/* 记录有效堆栈*/
						result.append(stack).append("\n");
					}
				}
			}
		}
		final String log = result.toString();
		final String curActivity = ActivityState.getCurrentActivity();
		final String processStat = ProcessMonitor.getInstance().getProcessStat();
		handler.post(new StackTraceReportTask(curTime, curActivity, log, pss,
				availMem, availDisk, processStat));
	}

	public static void reportTextEvent(final String text) {
		if (text != null) {
			final long curTime = System.currentTimeMillis() / 1000;
			handler.post(new TextReportTask(curTime, text));
		}
	}

	public static void reportEventTime(long timestamp) {
		handler.post(new TrafficReportTask(timestamp));
	}

	public static void reportPageName(String page) {
		handler.post(new MessageReportTask(page));
	}

	public static void reportTimedEvent(String event, long timestamp) {
		final long curTime = System.currentTimeMillis() / 1000;
		handler.post(new SqlReportTask(curTime, event, timestamp));
	}

	public static void reportStatus(int status, String event) {
		final String processStat = ProcessMonitor.getInstance().getProcessStat();
		handler.post(new ThreadReportTask(status, event, processStat));
	}

	public static void reportTimestamp(long timestamp) {
		final long curTime = System.currentTimeMillis() / 1000;
		final String processStat = ProcessMonitor.getInstance().getProcessStat();
		handler.post(new PssReportTask(curTime, timestamp, processStat));
	}
	
	public static void reportPair(String key, String value) {
		handler.post(new ClassNameReportTask(key, value));
	}

	/**
	 * Unlike the posted reports, this writes directly on the calling thread and carries no
	 * timestamps.
	 */
	static void reportInfo(String info) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("type", 100);
			obj.put("info", info);
		} catch (Throwable t) {
		}
		sendLog(obj.toString());
	}

	/**
	 * Tasks posted to handler run on logThread's looper, so their calls reach handleLog on that
	 * thread.
	 */
	static void sendLog(String log) {
		logThread.handleLog(log);
	}

	private static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * Type 0 and 1 are the mobile and Wi-Fi constants of ConnectivityManager: mobile gives "WWAN_"
	 * plus subtype name and carrier info, Wi-Fi gives "WIFI", any other type n gives "Net" + n,
	 * and no usable network gives "DISCONNECTED".
	 */
	static String getNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		String result;
		if (info != null && info.isAvailable()) {
			switch (info.getType()) {
			case 0:
				result = "WWAN_" + info.getSubtypeName() + "_"
						+ DeviceUtils.getMobileNetworkInfo(appContext);
				break;
			case 1:
				result = "WIFI";
				break;
			default:
				result = "Net" + info.getType();
				break;
			}
		} else {
			result = "DISCONNECTED";
		}
		return result;
	}

	/**
	 * toSeconds truncates, e.g. a server time of 1000 with 2.7 s of elapsed nanos yields 1002.
	 */
	static final long getCorrectedTime() {
		// server time plus the seconds elapsed since the reference nano time was recorded
		long serverTime = APPMonitor.getServerTime();
		long referenceNanoTime = APPMonitor.getNanoTime();
		long nowNanoTime = System.nanoTime();
		return serverTime
				+ TimeUnit.NANOSECONDS.toSeconds(nowNanoTime - referenceNanoTime);
	}

	/**
	 * Owns the log file: appends lines, decides when to upload, and deletes the file after an
	 * upload counted as successful.
	 */
	static class LogWorkerThread extends HandlerThread  {
		private File logFile;
		private long currentFileSize = 0;
		private long lastUploadTime = 0;
		/**
		 * Five minutes in milliseconds.
		 */
		private long uploadInterval = 5 * 60 * 1000; // 上传间隔
		/**
		 * Replaced in initLogFile by the configured size.
		 */
		private static long maxFileSize = 2 * 1024 * 1024; // 日志文件大小上限，超过后不再写入
		/**
		 * 100 KiB; reaching it triggers an upload regardless of elapsed time.
		 */
		private static long minFileSize = 100 * 1024; // 日志达到多大后上传
		/**
		 * Only ever set true by uploadLogFile; after that handleLog drops every later log.
		 */
		private boolean serverRejected = false;

		public LogWorkerThread() {
			super("appm worker");
			setPriority(Thread.MAX_PRIORITY); //10
			setUncaughtExceptionHandler(new WorkerUncaughtExceptionHandler(this));
		}

		/**
		 * initLogFile runs before the looper is prepared, so it finishes before getLooper returns
		 * in init.
		 */
		@Override
		public void run() {
			initLogFile();
			super.run();
		}
		
		/**
		 * Zeroing lastUploadTime makes the time condition true; passing null appends nothing but
		 * still runs the upload check.
		 */
		public void forceUpload() {
			lastUploadTime = 0;
			handleLog(null);
		}

		/**
		 * Appends one line, then uploads when shouldUpload agrees. A successful upload deletes the
		 * file and restarts the interval.
		 */
		public void handleLog(String data) {
			if (!serverRejected) { // server reject /report, so no log will work.
				if (data != null) {
					MLog.d(data);
				}
				appendLog(data);
				if (shouldUpload()) {
					if (uploadLogFile()) {
						clearLogFile();
						lastUploadTime = System.currentTimeMillis();
						// Schedules a WorkerFlushTask just after the next interval elapses.
						handler.postDelayed(new WorkerFlushTask(this), uploadInterval + 10);
					} else {
						// A failed upload backdates the timer by half an interval, so the next
						// time-based attempt comes about 2.5 minutes later instead of 5, unless
						// the file reaches minFileSize first.
						lastUploadTime = System.currentTimeMillis() - uploadInterval / 2;
					}
				}
			}
		}

		/**
		 * True only when there is something to send (a non-empty existing file or pending request
		 * counts), the interval has elapsed or the file is at least minFileSize, and a network is
		 * available; in Wi-Fi-only mode a non-Wi-Fi network falls through to false.
		 */
		public boolean shouldUpload() {
			if ((currentFileSize != 0 && logFile != null && logFile.exists())
				|| MonitorDispatcher.requestCounts.size() != 0) {
				if (System.currentTimeMillis() - lastUploadTime >= uploadInterval
					|| currentFileSize >= minFileSize) {
					// 大于5分钟或者文件大于 minFileSize 就上传
					ConnectivityManager manager = (ConnectivityManager) appContext
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = manager.getActiveNetworkInfo();
					if (info == null) {
						return false;
					}
					if (info.isAvailable()) {
						if (APPMonitor.getWifiOnly()) { // only wifi
							if (info.getType() == ConnectivityManager.TYPE_WIFI) {
								return true;
							} // 非wifi,不上传
						} else {
							return true;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}

			}
			return false;
		}

		private void initLogFile() {
			// Size is taken in units of 1000 bytes, e.g. 2048 gives 2,048,000 bytes.
			maxFileSize = APPMonitor.getLogMaxSize() * 1000; // KB
			File filesDir = appContext.getFilesDir();
			File sdDir = new File(filesDir, "matt");
			if (!sdDir.exists()) {
				sdDir.mkdirs(); // 创建
			}
			// The file name uses the hash of the app identifier.
			logFile = new File(sdDir, "appm_log_"
					+ AppInfoUtils.getIdentifier(appContext).hashCode() + ".txt");
			currentFileSize = logFile.length();
		}

		/**
		 * Null or empty data is ignored, which lets handleLog(null) and a null request-stats
		 * result pass through.
		 */
		private void appendLog(String data) {
			if (data != null && data.length() != 0) {
				if (Debug.isDebuggerConnected()) {
				}
				// Once the file reaches maxFileSize, new lines are discarded until an upload
				// clears it.
				if (currentFileSize < maxFileSize) {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(logFile, true);
						byte[] buf = data.getBytes("UTF-8");
						fos.write(buf);
						fos.write("\n".getBytes("UTF-8"));
						currentFileSize += buf.length;
					} catch (Throwable t) {
						t.printStackTrace();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (Throwable t) {
							}
						}
					}
				}
			}
		}

		/**
		 * Resets the counter together with deleting the file so shouldUpload sees an empty log.
		 */
		private void clearLogFile() {
			currentFileSize = 0;
			logFile.delete();
		}
		
		/**
		 * Produces one type 10 line with the begin time, current time and per-URL counts, then
		 * empties requestCounts; returns null when there are none.
		 */
		private String buildRequestStats() {
			String result = null;
			if (MonitorDispatcher.requestCounts.size() != 0) {
				final long curTime = System.currentTimeMillis() / 1000;
				JSONObject jreq = new JSONObject();
				try {
					jreq.put("type", 10);
					jreq.put("begin", MonitorDispatcher.requestBeginTime);
					jreq.put("end", curTime);
					JSONArray requests = new JSONArray();
					for (Map.Entry<String, Long> entry : MonitorDispatcher.requestCounts.entrySet()) {
						JSONObject req = new JSONObject();
						req.put("url", entry.getKey());
						req.put("num", entry.getValue());
						requests.put(req);
					}
					jreq.put("request", requests);
					result = jreq.toString();
				} catch (Throwable t) {}
				MLog.d(result);
				// reset 
				MonitorDispatcher.requestCounts.clear();
			}
			return result;
		}

		/**
		 * Appends pending request stats first so they travel with the file. Returns true when
		 * nothing is sent (empty file or debugger attached), so handleLog still clears the file
		 * and restarts the interval.
		 */
		private boolean uploadLogFile() {
			boolean success = true;
			appendLog(buildRequestStats());
			if ((currentFileSize != 0 && logFile != null && logFile.exists())
					&& !Debug.isDebuggerConnected()) {
				Map<String, File> files = new HashMap<String, File>();
				files.put("log", logFile);
				HttpURLConnection conn = HttpUtils.uploadFiles("http://upload.example:8080/monitor/uploadwarningdev",
						commonParams, files, true);
				if (conn != null) {
					try {
						int resCode = conn.getResponseCode();
						if (resCode == 200) {
							String res = null;
							try {
								res = HttpUtils.readResponse(conn);
								JSONObject jobj = new JSONObject(res);
								if (jobj.has("error_code")) {
									String errCode = jobj.getString("error_code");
									// This particular error code marks the server as rejecting
									// uploads, stopping all later logging.
									if ("100001".equals(errCode)) {
										serverRejected = true;
									}
								}
								if (jobj.has("error_code")) {
									String code = jobj.getString("error_code");
									if (!"0".equals(code)) {
										MLog.d("Upload res failed: " + jobj);
									}
								}
							} catch (Throwable t) {
								MLog.d("Upload res: " + res, t);
							}
						} else {
							// Any non-200 status or exception returns false so the file is kept
							// for the next attempt; a 200 response counts as success even if its
							// body fails to parse.
							success = false; //上传失败，不要清除原来的日志
						}
					} catch (Exception e) {
						MLog.d("Upload Log: ", e);
						success = false;
					} finally {
						 conn.disconnect();
					}
				} else {
					success = false;
				}
			}
			return success;
		}
		
	}
}
