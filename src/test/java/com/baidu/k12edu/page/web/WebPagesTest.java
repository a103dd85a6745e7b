package com.baidu.k12edu.page.web;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.gufen.GufenDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void theSurveyPageLoadsUnderItsTitle() {
        // What the settings screen sends.
        Intent intent = new Intent().putExtra("title", "用户调查")
                .putExtra("url", "http://survey.example/topic/mitiuerredirect.html").putExtra("is_can_goback", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals("http://survey.example/topic/mitiuerredirect.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(Page3Support.screen(activity).contains("用户调查"));
    }

    @Test
    public void aPageThatFailsToLoadKeepsItsTapToRetryView() {
        String url = "http://survey.example/topic/mitiuerredirect.html";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "用户调查").putExtra("url", url)).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The network drops: the error comes, then the page-finished call that follows it.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_INTERNET_DISCONNECTED", url);
        client.onPageFinished(web, url);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.rl_empty_view).getVisibility());
    }

    @Test
    public void theScoreEstimatePageOpensItsDetailPagesAndShareDialogFromItsBridge() {
        ActivityController<GufenActivity> screen = Robolectric.buildActivity(GufenActivity.class).setup();
        GufenActivity activity = screen.get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);

        // The page's {method, args} commands.
        prompt(web, "{\"method\":\"open\",\"args\":[\"http://activity.example/estimate/detail?id=2\"]}");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GufenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://activity.example/estimate/detail?id=2", detail.getStringExtra("url"));

        prompt(web, "{\"method\":\"openShareDialog\",\"args\":[\"activity.example/estimate/share\",\"估分\",\"来估分\"]}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        prompt(web, "{\"method\":\"goError\",\"args\":[]}");
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.rl_emptyview).getVisibility());
        screen.destroy();
    }

    @Test
    public void aPageOfAnotherSiteOpenedFromTheScoreEstimatePageCannotUseItsBridge() {
        ActivityController<GufenActivity> screen = Robolectric.buildActivity(GufenActivity.class).setup();
        GufenActivity activity = screen.get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);

        // A link on the page to another site loads in the same view; that site's prompt is no command.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/today");
        prompt(web, "{\"method\":\"goError\",\"args\":[]}");
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.rl_emptyview).getVisibility());
        screen.destroy();
    }
}
