package com.baidu.k12edu.page.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {

    @Test
    public void aGameOverFromThePageShowsTheResultAndPlayAgainRestartsIt() {
        // what MoreItemActivity and the wrong-question footer send
        H5GameActivity activity = Robolectric.buildActivity(H5GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class)).setup().get();
        WebView webView = Page3Support.find(activity.getWindow().getDecorView(), H5GameWebView.class);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/index.html"));

        shadowOf(webView).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "{\"action\":\"gameover\",\"gameId\":\"2048\",\"score\":512,\"score2\":1024}", "", 1,
                ConsoleMessage.MessageLevel.LOG));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertTrue(Page3Support.texts(result.getWindow().getDecorView()).contains("本次成就：学霸\n最高成就：学圣"));

        result.findViewById(R.id.tv_play_game).performClick();
        assertFalse(result.isShowing());
        assertEquals("javascript:window.gameBoy.reStart()", shadowOf(webView).getLastLoadedUrl());
    }
}
