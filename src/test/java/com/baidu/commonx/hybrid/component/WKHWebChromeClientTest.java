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
import com.baidu.zuowen.common.ApiUrls;

import java.util.ArrayList;
import java.util.List;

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
    public void aBridgeCallOfThePostPageRunsItsPluginAndCallsThePageBackButOneOfAnotherSiteDoesNot()
            throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> loaded = new ArrayList<String>();
        WKHWebView view = new WKHWebView(activity, "k12edu", null) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
                super.loadUrl(url);
            }
        };
        activity.setContentView(view);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();

        // A link in a post loads another site in the same view; its call comes first, the post page's next.
        chrome.onJsPrompt(view, "http://news.example/today", "{\"method\":\"getNetworkType\",\"actionId\":\"6\","
                + "\"args\":[],\"callback\":\"onNative\"}", "", promptResult());
        chrome.onJsPrompt(view, ApiUrls.postDetailUrl + "/2", "{\"method\":\"getNetworkType\",\"actionId\":\"7\","
                + "\"args\":[],\"callback\":\"onNative\"}", "", promptResult());

        String url = null;
        for (int i = 0; i < 500 && (url == null || !url.startsWith("javascript:")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(view).getLastLoadedUrl();
        }
        assertTrue(url, url.startsWith("javascript:onNative('7','"));
        assertEquals(1, loaded.size());
        assertEquals(2, confirms[0]);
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
