package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.k12edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The skill card page, opened as the question pages' openWebView command opens it: the card's
 * page, its catalog and the back button.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeCardSkillDetailActivityTest {

    @Test
    public void loadsTheCardPageAndOpensItsCatalog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeCardSkillDetailActivity.class);
        intent.putExtra("url", "http://api.example/k12/static/skill.html");
        KnowledgeCardSkillDetailActivity activity =
                Robolectric.buildActivity(KnowledgeCardSkillDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = find(activity.findViewById(R.id.fg_webview), WebView.class);
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://api.example/k12/static/skill.html?"));

        activity.findViewById(R.id.tv_catalog).performClick();
        assertEquals("javascript:window.popcategory()", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.iv_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
