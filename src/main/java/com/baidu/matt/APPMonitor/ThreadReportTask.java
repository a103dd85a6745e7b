/*
 * Runnable that packs a thread count, thread info and behaviour text into a JSON record with type
 * code 14 and sends it through MonitorDispatcher.sendLog.
 */
package com.baidu.matt.APPMonitor;

import org.json.JSONObject;

/**
 * 线程上报执行任务
 */
final class ThreadReportTask implements Runnable {

    final int threadCount;
    final String threadInfo;
    final String behavior;

    ThreadReportTask(int threadCount, String threadInfo, String behavior) {
        this.threadCount = threadCount;
        this.threadInfo = threadInfo;
        this.behavior = behavior;
    }

    @Override
    public void run() {
        // Unlike the SQL and traffic tasks, the send is inside the try, so if building the record
        // fails nothing is sent and the error is dropped.
        try {
            JSONObject jsonOb = new JSONObject();
            jsonOb.put("type", 14);
            jsonOb.put("threadCount", threadCount);
            jsonOb.put("threadInfo", threadInfo);
            jsonOb.put("behavior", behavior);
            MonitorDispatcher.sendLog(jsonOb.toString());
        } catch (Throwable e) {
        }
    }
}
