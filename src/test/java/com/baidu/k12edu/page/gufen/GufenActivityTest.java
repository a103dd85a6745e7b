package com.baidu.k12edu.page.gufen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GufenActivityTest {

    @Test
    public void theEstimatePageLoadsWithTheSessionAndItsLinksOpenTheDetail() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            estimatePage();
        } finally {
            server.stop();
        }
    }

    private static void estimatePage() {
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

    @Test
    public void theFirstShareIsRewardedWithWealth() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
            PersonalAssetsManager.getInstance().clearInstance();
            GufenActivity activity = Robolectric.buildActivity(GufenActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GufenActivity.class)).setup().get();
            activity.findViewById(R.id.iv_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).performClick();
            String first = activity.getString(R.string.share_complete) + ","
                    + String.format(activity.getString(R.string.share_success_first), 5);
            for (int i = 0; i < 100 && !first.equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(first, ShadowToast.getTextOfLatestToast());
            assertEquals(105, server.store("assets").getJSONObject("user_" + uid).getJSONObject("wealth").getIntValue("total_wealth"));
        } finally {
            PersonalAssetsManager.getInstance().unregister();
            PersonalAssetsManager.getInstance().clearInstance();
            server.stop();
        }
    }
}
