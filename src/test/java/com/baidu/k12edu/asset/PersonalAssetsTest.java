package com.baidu.k12edu.asset;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The user's wealth, kept by PersonalAssetsManager, against the assets service of the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalAssetsTest {

    private ApiStandIn server;
    private PersonalAssetsManager manager;
    private String uid;

    @Before
    public void signInAndLoad() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小刚").uid;
        // A fresh manager, whatever an earlier test left in the process-wide one.
        PersonalAssetsManager.getInstance().clearInstance();
        manager = PersonalAssetsManager.getInstance();
        manager.loadAssets();
        manager.sync(false);
        waitOnClockFor(() -> manager.getAssets().assets.totalWealth == 100);
    }

    @After
    public void stop() {
        manager.unregister();
        manager.clearInstance();
        server.stop();
    }

    private static class Result implements ResultCallback {
        Integer code;

        @Override
        public void onSuccess(int code, Object data) {
            this.code = code;
        }

        @Override
        public void onFail(int code, Object data) {
            this.code = code;
        }
    }

    @Test
    public void signingInAddsTheDaysWealthOnce() throws Exception {
        final Result first = new Result();
        manager.signIn(first);
        waitOnClockFor(() -> first.code != null);
        assertEquals(0, (int) first.code);
        assertEquals(110, manager.getAssets().assets.totalWealth);
        assertTrue(manager.isSubscribed());

        final Result again = new Result();
        manager.signIn(again);
        waitOnClockFor(() -> again.code != null);
        assertEquals(1005, (int) again.code);
        manager.refresh();
        waitOnClockFor(() -> manager.getAssets().assets.hasSign);
        assertEquals(110, manager.getAssets().assets.totalWealth);
    }

    @Test
    public void aDateChangeReloadsTheAssets() throws Exception {
        JSONObject assets = server.store("assets");
        synchronized (assets) {
            assets.getJSONObject("user_" + uid).getJSONObject("wealth").put("total_wealth", 250);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        waitOnClockFor(() -> manager.getAssets().assets.totalWealth == 250);
    }
}
