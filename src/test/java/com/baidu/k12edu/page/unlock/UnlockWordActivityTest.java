package com.baidu.k12edu.page.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UnlockWordActivityTest {

    private ApiStandIn api;
    private PersonalAssetsManager assets;

    @Before
    public void signIn() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小红");
        PersonalAssetsManager.getInstance().clearInstance();
        assets = PersonalAssetsManager.getInstance();
        assets.loadAssets();
        assets.sync(false);
        waitFor(() -> assets.getAssets().assets.totalWealth == 100);
    }

    @After
    public void stop() {
        assets.unregister();
        assets.clearInstance();
        api.stop();
    }

    /** Runs the main looper, its clock included (the bill check waits), until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void unlockingSpendsWealthOnceAndOpensTheWordQuestions() throws Exception {
        UnlockWordActivity activity = Robolectric.buildActivity(UnlockWordActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv_wealth)).getText().toString().contains("100"));

        activity.findViewById(R.id.ll_unlock).performClick();
        waitFor(() -> activity.isFinishing());
        Intent words = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaotiDetailActivity.class.getName(), words.getComponent().getClassName());
        assertEquals("2", words.getStringExtra("word_type"));
        assertTrue(api.store("assets").toJSONString().contains("\"total_wealth\":80"));
    }
}
