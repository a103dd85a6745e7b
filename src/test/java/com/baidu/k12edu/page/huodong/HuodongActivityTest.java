package com.baidu.k12edu.page.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.baidu.k12edu.Page3Support;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuodongActivityTest {

    @Test
    public void theActivityPageLoadsWithTheSignedInSession() {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小刚");
        String url = "http://exam.example/apps/index";
        // what a web page opens by class name, with its url
        HuodongActivity activity = Robolectric.buildActivity(HuodongActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuodongActivity.class).putExtra("url", url)).setup().get();
        WebView webView = Page3Support.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("BDUSS=" + SapiAccountManager.getInstance().getSession().bduss));
    }
}
