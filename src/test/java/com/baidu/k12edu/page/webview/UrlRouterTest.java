package com.baidu.k12edu.page.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void linksOpenTheBrowserTheGufenPageOrASubjectWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter router = UrlRouter.getInstance();

        router.handleUrl(activity, "banner", "MITI://safari?url=page.example%2Fa");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://page.example/a", browser.getDataString());

        router.handleUrl(activity, "banner", "miti://gufen");
        assertEquals(GufenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // What a question report's knowledge point link sends.
        router.handleUrl(activity, "subject", "http://page.example/point/9");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://page.example/point/9", page.getStringExtra("url"));
        assertEquals("subject", page.getStringExtra("from"));
    }
}
