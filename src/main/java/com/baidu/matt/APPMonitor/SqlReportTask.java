/*
 * Runnable that builds one JSON record for a SQL statement and sends it through
 * MonitorDispatcher.sendLog. The record holds type code 12, the dispatcher's corrected time, the
 * caller's time, the statement and its duration.
 */
package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

final class SqlReportTask implements Runnable{
		final long time;
		final String sql;
		final long consumingTime;

		SqlReportTask(long time,String sql,long consumingTime) {
			this.time = time;
			this.sql = sql;
			this.consumingTime = consumingTime;
		}

		@Override
		public void run() {
			JSONObject jsonOb = new JSONObject();
			try {
				jsonOb.put("serverTime", MonitorDispatcher.getCorrectedTime());
				jsonOb.put("time", time);
				jsonOb.put("type", 12);
				jsonOb.put("sql", sql);
				jsonOb.put("consuming", consumingTime);
			} catch (Throwable e) {}
			MonitorDispatcher.sendLog(jsonOb.toString());
		}
	}
