package com.baidu.k12edu.main.personal;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The check-in page: loads its address, and shares what the page asks for, telling the page. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    @Test
    public void thePageLoadsAndItsShareRequestIsSharedAndReported() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        // What the personal tab's sign-in entry sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class)
                .putExtra("url", UrlConstants.NEW_CHECK_IN_URL);
        ActivityController<CheckInActivity> screen = Robolectric.buildActivity(CheckInActivity.class, intent).setup();
        CheckInActivity activity = screen.get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // its delayed load
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(UrlConstants.NEW_CHECK_IN_URL + "webview_width="));

        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(),
                "{\"action\":\"showShareDialog\",\"options\":{\"mShareUrl\":\"http://share.example/apps/q\","
                        + "\"dlgTitle\":\"分享\",\"dlgBody\":\"告诉小伙伴\",\"cntTitle\":\"签到\",\"cntBody\":\"来签到\"}}",
                "", new JsPromptResult(result -> { }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_share_weixin).performClick();
        waitFor(() -> "javascript:window.onAfterShare(1)".equals(shadowOf(web).getLastLoadedUrl()));
        List<org.json.JSONObject> shared = SocialShare.shared();
        assertEquals("http://share.example/apps/q?from=weixin", shared.get(shared.size() - 1).getString("url"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aSecondShareRequestSharesItsOwnLink() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class)
                .putExtra("url", UrlConstants.NEW_CHECK_IN_URL);
        ActivityController<CheckInActivity> screen = Robolectric.buildActivity(CheckInActivity.class, intent).setup();
        WebView web = find(screen.get().getWindow().getDecorView(), WebView.class);
        for (String link : new String[] {"http://share.example/apps/q", "http://share.example/apps/r"}) {
            int before = SocialShare.shared().size();
            shadowOf(web).getWebChromeClient().onJsPrompt(web, UrlConstants.NEW_CHECK_IN_URL,
                    "{\"action\":\"showShareDialog\",\"options\":{\"mShareUrl\":\"" + link + "\","
                            + "\"dlgTitle\":\"分享\",\"dlgBody\":\"告诉小伙伴\",\"cntTitle\":\"签到\",\"cntBody\":\"来签到\"}}",
                    "", new JsPromptResult(result -> { }));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).performClick();
            waitFor(() -> SocialShare.shared().size() > before);
        }
        List<org.json.JSONObject> shared = SocialShare.shared();
        assertEquals("http://share.example/apps/r?from=weixin", shared.get(shared.size() - 1).getString("url"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aPromptWithoutAnActionIsLeftAlone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class)
                .putExtra("url", UrlConstants.NEW_CHECK_IN_URL);
        ActivityController<CheckInActivity> screen = Robolectric.buildActivity(CheckInActivity.class, intent).setup();
        WebView web = find(screen.get().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, UrlConstants.NEW_CHECK_IN_URL, "{}", "",
                new JsPromptResult(result -> { })));
        screen.pause().stop().destroy();
    }
}
