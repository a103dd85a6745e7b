package com.baidu.commonx.hybrid.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WKHWebChromeClientTest {

    private final int[] confirms = new int[1];

    private JsPromptResult promptResult() {
        return new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                confirms[0]++;
            }
        });
    }

    @Test
    public void aBridgeCallRunsItsPluginAndCallsThePageBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WKHWebView view = new WKHWebView(activity, "k12edu", null);
        activity.setContentView(view);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();

        chrome.onJsPrompt(view, "http://page.example/", "{\"method\":\"getNetworkType\",\"actionId\":\"7\","
                + "\"args\":[],\"callback\":\"onNative\"}", "", promptResult());

        String url = null;
        for (int i = 0; i < 500 && (url == null || !url.startsWith("javascript:")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(view).getLastLoadedUrl();
        }
        assertTrue(url, url.startsWith("javascript:onNative('7','"));
        assertEquals(1, confirms[0]);
    }

    @Test
    public void aRequireAnswersThePluginsMethodsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WKHWebView view = new WKHWebView(activity, "k12edu", null);
        JsPromptResult result = promptResult();

        shadowOf(view).getWebChromeClient().onJsPrompt(view, "http://page.example/", "{\"require\":\"net\"}", "", result);

        JSONObject scripts = JSON.parseObject(result.getStringResult());
        assertTrue(scripts.getString("WKHPluginNet"), scripts.getString("WKHPluginNet").contains("getNetworkType"));
        assertEquals(1, confirms[0]);
    }
}
