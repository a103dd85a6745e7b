package com.baidu.k12edu.page.kaoti.widget;

import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.fragmentOf;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeCardFragmentTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void theKnowledgeCardLoadsItsTemplateAndFeedsItTheCard() throws Exception {
        // As a knowledge point's card item sends it (from 25).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 25).putExtra("kpointId", "kp1").putExtra("kaoti", "集合")
                .putExtra("card_type", 1).putExtra("sourseTabPage", 41);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        KnowledgeCardFragment fragment = fragmentOf(controller);
        WebView page = Page3Support.find(fragment.detailView, WebView.class);
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("commonly_template.html"));

        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:window.onBdjsonLoad(") && script.contains("把一些能够确定的不同的对象看成一个整体"));
    }

    @Test
    public void aRotatedKnowledgeCardShowsItsTitleAndCardAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 25).putExtra("kpointId", "kp1").putExtra("kaoti", "集合")
                .putExtra("card_type", 1).putExtra("sourseTabPage", 41);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        KnowledgeCardFragment fragment = fragmentOf(controller);
        waitFor(() -> fragment.detailEntity != null);

        controller.recreate();
        assertSame(fragment, fragmentOf(controller));
        WebView page = Page3Support.find(fragment.detailView, WebView.class);
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("commonly_template.html"));
        assertEquals("集合", fragment.titleView.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rl_loadingview).getVisibility());
    }
}
