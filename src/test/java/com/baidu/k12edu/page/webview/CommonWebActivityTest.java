package com.baidu.k12edu.page.webview;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatsLog;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void thePageLoadsWithSessionParamsAndItsBridgeCommandsWork() {
        // What JumpExecutor sends for an in-app web link.
        Intent intent = new Intent().putExtra("url", "http://activity.example/apps/lottery?id=7")
                .putExtra("from", "banner").putExtra("openWebViewTitle", "抽奖");
        ActivityController<CommonWebActivity> screen = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        CommonWebActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://activity.example/apps/lottery?id=7&"));
        assertTrue(loaded, loaded.contains("cuid="));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" miti"));
        assertEquals("抽奖", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The page's own commands (CommonWebActivity) ...
        prompt(web, "{\"action\":\"showFeedbackBtn\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_feedback).getVisibility());
        prompt(web, "{\"action\":\"needsShareBtn\",\"options\":{\"mShareUrl\":\"http://activity.example/s\","
                + "\"dlgTitle\":\"t\",\"dlgBody\":\"b\",\"cntTitle\":\"ct\",\"cntBody\":\"cb\"}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());

        prompt(web, "{\"action\":\"share\",\"shareType\":1,\"callbackfun\":\"onShared\","
                + "\"shareUrl\":\"http://activity.example/s\",\"shareTitle\":\"抽奖\",\"shareContent\":\"来抽奖\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.onShared(1,1)", shadowOf(web).getLastLoadedUrl());

        // ... and the web fragment's: a main screen tab, the task center, another page.
        prompt(web, "{\"action\":\"gotoMainTab\",\"options\":{\"tab\":\"cuoti\",\"from\":\"h5\"}}");
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("3", tab.getStringExtra("tab_position"));
        prompt(web, "{\"action\":\"invokeAssertPage\"}");
        assertEquals(TaskCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        prompt(web, "{\"action\":\"openWebView\",\"options\":{\"url\":\"http://activity.example/apps/rule\","
                + "\"needsLogin\":false,\"closeCurrent\":true}}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://activity.example/apps/rule", opened.getStringExtra("url"));
        assertEquals(activity.getString(R.string.discovery_huodong), opened.getStringExtra("openWebViewTitle"));
        assertTrue(activity.isFinishing());
        screen.destroy();
    }

    @Test
    public void aPromptOfPlainTextIsNoCommandAndIsReported() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
                    new Intent().putExtra("url", "http://activity.example/apps/lottery?id=7")).setup().get();
            prompt(find(activity.getWindow().getDecorView(), WebView.class), "页面加载中");
            // Both bridges of the page report it; sending the reports leaves none for a later test.
            assertTrue(StatsLog.memoSent(api, "exceptionerror", NLogConstants.commonErrorExternName,
                    "CommonWebActivity-promptOnJsPrompt()").getString("ctj_common_param_2").contains("syntax error"));
        } finally {
            api.stop();
        }
    }
}
