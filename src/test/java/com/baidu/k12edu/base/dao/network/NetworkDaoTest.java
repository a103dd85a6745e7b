package com.baidu.k12edu.base.dao.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.retrofit.RetrofitNetworkDao;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.standin.Request;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NetworkDaoTest {
    private ApiStandIn api;
    private Request seen;
    private Object[] result;

    @Before
    public void startStandIn() throws Exception {
        api = ApiStandIn.start();
        api.on(ApiStandIn.API_HOST, "/k12/echo", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                seen = request;
                return ApiStandIn.ok(request.path);
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/text", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                return "not json";
            }
        });
    }

    @After
    public void stopStandIn() {
        AppConfig.initialized = false;
        api.stop();
    }

    private Object[] call(String method, String url) throws Exception {
        result = null;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                result = new Object[]{"onSuccess", code, data};
            }

            @Override
            public void onFail(int code, Object data) {
                result = new Object[]{"onFail", code, data};
            }
        };
        NetworkDao dao = new NetworkDao();
        if ("requestRawWithParams".equals(method)) {
            new RetrofitNetworkDao().requestRawWithParams(false, url, new HashMap<String, String>(), callback);
        } else if ("enqueueString".equals(method)) {
            dao.enqueueString("test", false, url, callback);
        } else {
            dao.enqueueGet("test", false, url, callback);
        }
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void aGetCarriesTheCommonParamsAndSessionCookieToTheApiHostSetting() throws Exception {
        String bduss = SapiAccountManager.getInstance().login(EducationApplication.getInstance(), "xiaoming").bduss;
        AppConfig.initialized = true;
        StorageFactory.getStorage().putString(PreferenceKeys.DEBUG_RD_URL, api.url());

        Object[] answer = call("enqueueGet", UrlConstants.getApiHost() + "/k12/echo?"
                + CommonParams.buildRequestParams(true, true));

        assertEquals("onSuccess", answer[0]);
        assertEquals(0, answer[1]);
        assertEquals(0, ((JSONObject) answer[2]).getJSONObject("status").getIntValue("code"));
        assertEquals(bduss, seen.bduss());
        assertEquals(ScreenUtils.getCuid(), seen.param("cuid"));
        assertTrue(seen.param("uid").startsWith("abd_"));
    }

    @Test
    public void callbacksReportServerParseAndOfflineFailures() throws Exception {
        api.useAsProxy();

        Object[] missing = call("enqueueGet", "http://api.example/k12/missing");
        assertEquals("onFail", missing[0]);
        assertEquals(404, missing[1]);
        assertTrue(missing[2] instanceof ServerError);

        Object[] notJson = call("enqueueGet", "http://api.example/k12/text");
        assertEquals(302, notJson[1]);
        assertTrue(notJson[2] instanceof ParseError);

        Object[] text = call("enqueueString", "http://api.example/k12/text");
        assertEquals("onSuccess", text[0]);
        assertEquals("not json", text[2]);

        shadowOf((ConnectivityManager) EducationApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Object[] offline = call("enqueueGet", "http://api.example/k12/echo");
        assertEquals(10001, offline[1]);
    }

    @Test
    public void aRetrofitRequestWithParamsReachesAnEncodedLastSegment() throws Exception {
        api.useAsProxy();
        Object[] answer = call("requestRawWithParams", "http://api.example/k12/echo/a%20b");
        assertEquals("onSuccess", answer[0]);
        assertTrue((String) answer[2], ((String) answer[2]).contains("/k12/echo/a b"));
    }
}
