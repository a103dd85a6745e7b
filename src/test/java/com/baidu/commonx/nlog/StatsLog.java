package com.baidu.commonx.nlog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.standin.ApiStandIn;

/** Reads back what the app's stats log (nlog) sent to the API stand-in. */
public final class StatsLog {

    private StatsLog() {
    }

    /** Sends the pending records, then gives the memo of the latest record of the event whose memo holds the given texts, or null. */
    public static JSONObject memoSent(ApiStandIn api, String act, String actId, String... memoHolds) throws Exception {
        // The NLog timer's send check, as it runs every five seconds.
        LogSender.lastSendTime = 0;
        new SendTask().run();
        JSONObject stats = api.store("stats");
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            synchronized (stats) {
                JSONArray records = stats.getJSONArray("records");
                for (int j = records == null ? -1 : records.size() - 1; j >= 0; j--) {
                    JSONObject record = records.getJSONObject(j);
                    String memo = record.getString("memo");
                    boolean holds = true;
                    for (String text : memoHolds) {
                        holds &= memo != null && memo.contains(text);
                    }
                    if (holds && act.equals(record.getString("act")) && actId.equals(record.getString("act_id"))) {
                        return JSON.parseObject(memo);
                    }
                }
            }
        }
        return null;
    }
}
