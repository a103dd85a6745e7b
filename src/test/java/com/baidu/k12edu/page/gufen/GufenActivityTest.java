package com.baidu.k12edu.page.gufen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GufenActivityTest {

    @Test
    public void theEstimatePageLoadsWithTheSessionAndItsLinksOpenTheDetail() {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        // what MoreItemActivity sends
        GufenActivity activity = Robolectric.buildActivity(GufenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GufenActivity.class)).setup().get();
        WebView webView = Page3Support.find(activity.getWindow().getDecorView(), WebView.class);

        assertEquals(UrlConstants.GUFEN_SHARE_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(UrlConstants.GUFEN_SHARE_URL).contains("BDUSS="));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "Miti://activity.example/estimate/detail");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GufenDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Miti://activity.example/estimate/detail", next.getStringExtra("url"));
    }
}
