package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * Type 1 log for a network error; net is the value the caller captured.
 */
final class NetErrorReportTask implements Runnable {
	final long time;
	final String net;
	final int errorNo;
	final String errorMsg;
	final String postBody;
	final String url;
	final String behavior;

	NetErrorReportTask(long time, String net, int errorNo, String errorMsg,
			String postBody, String url, String behavior) {
		this.time = time;
		this.net = net;
		this.errorNo = errorNo;
		this.errorMsg = errorMsg;
		this.postBody = postBody;
		this.url = url;
		this.behavior = behavior;
	}

	@Override
	public void run() {

		JSONObject json = new JSONObject();
		try {
			json.put("serverTime",
					MonitorDispatcher.getCorrectedTime());
			json.put("time", time);
			json.put("type", 1);
			json.put("net", net);
			json.put("errorNo", errorNo);
			json.put("errorMsg", errorMsg);
			json.put("postBody", postBody);
			json.put("url", url);
			json.put("behavior", behavior);
		} catch (Throwable ignored) {

		}
		// Outside the try, so a failed put still sends the fields set before it.
		MonitorDispatcher.sendLog(json.toString());

	}
}
