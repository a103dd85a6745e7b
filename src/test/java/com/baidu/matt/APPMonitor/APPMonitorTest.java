package com.baidu.matt.APPMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APPMonitorTest {

    @Test
    public void theMonitorFetchesItsConfigAndUploadsAMatchedToast() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // No method can be hooked on this host (canDexposed() is false): start only keeps the context.
            APPMonitor.start(app);
            assertSame(app, APPMonitor.context());

            // What start runs where hooks work, without them: the log worker, then the config.
            MonitorDispatcher.init(app);
            APPMonitor.updateConfig();
            assertFalse(APPMonitor.getWifiOnly());
            assertTrue(APPMonitor.getServerTime() > 0);

            // The toast rule (include 失败) reports the first toast only; the worker uploads it.
            MonitorDispatcher.reportIfMatched("加载失败");
            MonitorDispatcher.reportIfMatched("已保存");
            JSONArray logs = api.store("monitor").getJSONArray("logs");
            for (int i = 0; i < 250 && logs.isEmpty(); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            assertEquals(1, logs.size());
            JSONObject log = JSON.parseObject(logs.getString(0));
            assertEquals(4, log.getIntValue("type"));
            assertEquals("加载失败", log.getString("toast"));
        } finally {
            api.stop();
        }
    }
}
