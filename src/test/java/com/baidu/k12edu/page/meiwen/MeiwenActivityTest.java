package com.baidu.k12edu.page.meiwen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.meiwen.entity.ArticleEntity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MeiwenActivityTest {

    @Test
    public void theDownloadedArticleOfTheDayIsShown() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            JSONObject article = server.store("forms").getJSONObject("getdailyarticle").getJSONArray("content").getJSONObject(0);
            article.put("daynum", String.valueOf(Calendar.getInstance().get(Calendar.DATE)));
            // the device has room for the articles
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
            // what the splash screen starts
            new ArticleManager().fetchHtmlTemplate();
            Page3Support.waitFor(() -> "20261216".equals(StorageFactory.getStorage().getString("daily_article_version_code", "")));

            // ArticleNavigator.openMeiwen opens the screen with no extras
            final MeiwenActivity activity = Robolectric.buildActivity(MeiwenActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MeiwenActivity.class)).setup().get();
            Page3Support.waitFor(() -> "冬日".equals(((TextView) activity.findViewById(R.id.tv_title)).getText().toString()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anArticlePassedByTheCallerIsShownAsItIs() {
        ArticleEntity article = new ArticleEntity();
        article.pmTitle = "春";
        article.pmContent = "春天来了。";
        MeiwenActivity activity = Robolectric.buildActivity(MeiwenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeiwenActivity.class)
                        .putExtra(MeiwenActivity.ARTICLE_ENTITY_KEY, article)).setup().get();
        assertEquals("春", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("春天来了。", ((TextView) activity.findViewById(R.id.tv_body)).getText().toString());
    }
}
