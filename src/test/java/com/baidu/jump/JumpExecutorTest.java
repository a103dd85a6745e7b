package com.baidu.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpExecutorTest {

    @Test
    public void aWebUrlOpensTheInAppWebPageWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpExecutor.newBuilder(activity).setUrl("http://page.example/topic?id=3")
                .putExtra("openWebViewTitle", "专题").launch();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.k12edu.page.webview.webactivity.CommonWebActivity",
                started.getComponent().getClassName());
        assertEquals("http://page.example/topic?id=3", started.getStringExtra(JumpExecutor.KEY_URL));
        assertEquals("专题", started.getStringExtra("openWebViewTitle"));
    }

    @Test
    public void anOutsideUrlOpensTheBrowserWithoutTheJumpMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpExecutor.newBuilder(activity).setOutsideUrl("http://market.example/app?id=1")
                .setAction(Intent.ACTION_VIEW).launch();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://market.example/app?id=1&", started.getDataString());
        assertNull(started.getComponent());
    }

    @Test
    public void aJumpUrlWhoseUrlParameterIsNotInBracketsStillOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpExecutor.newBuilder(activity).setUrl("miti://0$0?url=http://page.example/topic").launch();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.k12edu.page.webview.webactivity.CommonWebActivity",
                started.getComponent().getClassName());
    }

    @Test
    public void aJumpUrlNamingAClassInsteadOfARouteOpensNoScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpExecutor.newBuilder(activity).setUrl("miti://com.baidu.k12edu.page.about.AboutActivity?id=1").launch();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNull(started == null ? null : started.getComponent());
    }
}
