/*
 * Runnable that sends one traffic value as a JSON record with type code 11 through
 * MonitorDispatcher.sendLog. Put errors are ignored, and the record is still sent.
 */
package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * 流量上报任务
 */
final class TrafficReportTask implements Runnable {
    final long traffic;

    TrafficReportTask(long traffic) {
        this.traffic = traffic;
    }

    @Override
    public void run() {
        JSONObject jsonOb = new JSONObject();
        try {
            jsonOb.put("type", 11);
            jsonOb.put("traffic", traffic);
        } catch (Throwable e) {
        }
        MonitorDispatcher.sendLog(jsonOb.toString());
    }
}
