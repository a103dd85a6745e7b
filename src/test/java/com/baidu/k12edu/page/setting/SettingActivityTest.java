package com.baidu.k12edu.page.setting;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.commonx.util.FileUtils2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.page.web.WebViewActivity;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsClearTheCacheOpenTheSurveyAndLogOut() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        // Only this file in the cache (earlier tests may have left pictures there).
        FileUtils2.deleteDir(AppConfig.CACHE_SUB_DIR);
        FileUtils2.deleteDir(AppConfig.VLCACHE_DIR);
        File cached = new File(AppConfig.CACHE_SUB_DIR, "page.bin");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_user_cachesize);
        waitFor(() -> "4K".equals(size.getText().toString()));

        activity.findViewById(R.id.rl_user_cache).performClick();
        waitFor(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());

        activity.findViewById(R.id.rl_survey).performClick();
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("http://survey.example/topic/mitiuerredirect.html", survey.getStringExtra("url"));

        activity.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }
}
