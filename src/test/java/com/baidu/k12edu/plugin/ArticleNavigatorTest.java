package com.baidu.k12edu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.k12edu.page.meiwen.MeiwenActivity;
import com.baidu.zuowen.ui.circle.CircleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleNavigatorTest {

    @Test
    public void withNoPluginLoadedTheArticlesAndTheCircleOpenTheAppsOwnScreens() throws Exception {
        // As the "more" screen starts the plugins (the plugin host loads none here).
        PluginUserManager.getInstance().initPluginsAsync();
        for (int i = 0; i < 250 && !PluginUserManager.getInstance().initialized; i++) {
            Thread.sleep(20);
        }
        assertTrue(PluginUserManager.getInstance().initialized);
        Activity activity = Robolectric.setupActivity(Activity.class);

        new ArticleNavigator().openMeiwen(activity);
        assertEquals(MeiwenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        new ArticleNavigator().openCircleDetail(activity, "2509", true);
        Intent circle = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("2509", circle.getStringExtra("common_param_2"));
        assertTrue(circle.getBooleanExtra("common_param_1", false));
    }
}
