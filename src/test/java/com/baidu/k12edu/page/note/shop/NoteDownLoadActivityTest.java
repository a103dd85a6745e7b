package com.baidu.k12edu.page.note.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteDownLoadActivityTest {

    @Test
    public void aSignedInUsersShopPageGetsTheSessionCookieOverHttpsOnly() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小红");
            NoteDownLoadActivity activity = Robolectric.buildActivity(NoteDownLoadActivity.class).setup().get();
            WebView web = Page3Support.find(activity.getWindow().getDecorView(), WebView.class);

            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://shop.portal.example/mall?"));
            assertTrue(CookieManager.getInstance().getCookie(url).contains("BDUSS="));
            assertNull(CookieManager.getInstance().getCookie(url.replace("https:", "http:")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void onlyTheShopsOwnPageCanCloseItThroughItsBridge() {
        NoteDownLoadActivity activity = Robolectric.buildActivity(NoteDownLoadActivity.class).setup().get();
        WebView web = Page3Support.find(activity.getWindow().getDecorView(), WebView.class);
        String shop = shadowOf(web).getLastLoadedUrl();

        // A link on the shop page to another site loads in the same view; that site's alert is no command.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "http://news.example/today", "{\"do\":\"exit\"}",
                new JsPromptResult(r -> { }));
        assertFalse(activity.isFinishing());
        shadowOf(web).getWebChromeClient().onJsAlert(web, shop, "{\"do\":\"exit\"}", new JsPromptResult(r -> { }));
        assertTrue(activity.isFinishing());
    }
}
