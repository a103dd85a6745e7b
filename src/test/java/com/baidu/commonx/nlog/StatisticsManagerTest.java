package com.baidu.commonx.nlog;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Test
    public void anEventIsLoggedAndSentToTheStatsServer() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            StatisticsManager.getInstance().sendEvent("push_open", "act_id", 3037);
            // The NLog timer's send check, as it runs every five seconds, once the send interval
            // has passed (an earlier test's timer may have sent moments ago).
            LogSender.lastSendTime = 0;
            new SendTask().run();

            JSONObject stats = api.store("stats");
            JSONObject record = null;
            for (int i = 0; i < 500 && record == null; i++) {
                Thread.sleep(20);
                synchronized (stats) {
                    JSONArray records = stats.getJSONArray("records");
                    for (int j = 0; records != null && j < records.size(); j++) {
                        if ("push_open".equals(records.getJSONObject(j).getString("act"))) {
                            record = records.getJSONObject(j);
                        }
                    }
                }
            }
            assertEquals("3037", record.getString("act_id"));
            assertEquals("3", record.getString("fr"));
            assertEquals("event", record.getString("ht"));
        } finally {
            api.stop();
        }
    }
}
