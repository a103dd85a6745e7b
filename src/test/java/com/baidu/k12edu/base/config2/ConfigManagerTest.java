package com.baidu.k12edu.base.config2;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        JSONObject forms = api.store("forms");
        synchronized (forms) {
            forms.put("android_common_config", JSON.parseObject("{\"is_work_now\":true,\"networkconfig\":"
                    + "{\"networkapplyversioncode\":\"1\",\"networkapplychannel\":\"\",\"retrofitworknow\":true}}"));
        }
    }

    @After
    public void stop() {
        // The stored config outlives this test's app: later tests start without it.
        AccountSession.setCommonConfigEntity("");
        api.stop();
    }

    @Test
    public void theFetchedCommonConfigSwitchesTheRetrofitClientOn() throws Exception {
        final int[] calls = new int[1];
        // As the main screen keeps what it fetches (main.CommonConfigCallback).
        new ConfigManager().getData(new ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                AccountSession.setCommonConfigEntity(result.toString());
                calls[0]++;
            }

            @Override
            public void onFail(int code, Object result) {
                calls[0]++;
            }
        });
        waitFor(() -> calls[0] > 0);

        AccountSession config = AccountSession.getCommonConfigEntity();
        assertTrue(config.isWorkNow);
        assertTrue(config.isNetworkWork);
    }

    @Test
    public void aCallerWhoseHandlerThrowsHearsOneFailure() throws Exception {
        final int[] fails = new int[1];
        final boolean[] answered = new boolean[1];
        new ConfigManager().getData(new ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                answered[0] = true;
                throw new IllegalStateException("handler broke");
            }

            @Override
            public void onFail(int code, Object result) {
                fails[0]++;
            }
        });
        waitFor(() -> answered[0]);

        assertEquals(1, fails[0]);
    }
}
