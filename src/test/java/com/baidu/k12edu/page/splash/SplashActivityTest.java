package com.baidu.k12edu.page.splash;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.matt.APPMonitor.APPMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The launcher: it reports the start, then hands on to the main screen, deep links included. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ApiStandIn api;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy(); // its managers and listeners let go
        }
        api.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Runs the launcher with the intent until it starts the next screen, and returns that intent. */
    Intent next(Class<? extends Activity> launcher, Intent intent) throws Exception {
        Activity splash = open(launcher, intent);
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the launcher did not move on");
    }

    @Test
    public void theLauncherReportsTheStartAndOpensTheMainScreen() throws Exception {
        Intent main = next(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        waitFor(() -> api.store("main").getJSONArray("appStarts") != null);
        assertNotNull(api.store("main").getJSONArray("appStarts").getJSONObject(0).getString("cuid"));
        assertSame(RuntimeEnvironment.getApplication(), APPMonitor.context()); // the deferred step started it
    }

    @Test
    public void theSplashImageOfTheConfigShowsOnTheNextStartAndATapOpensItsLink() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with storage
        next(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        File dir = new File(AppConfig.SPLASH_IMAGE_DIR);
        waitFor(() -> dir.list() != null && dir.list().length > 0);

        Activity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> splash.findViewById(R.id.jump_splash).isShown());
        splash.findViewById(R.id.iv_splash).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals("http://activity.example/apps/index", page.getStringExtra("url"));
    }

    @Test
    public void aLinkTappedWhilePausedOpensOnceAndTheReturnReachesTheMainScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        next(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        File dir = new File(AppConfig.SPLASH_IMAGE_DIR);
        waitFor(() -> dir.list() != null && dir.list().length > 0);

        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        opened.add(screen);
        SplashActivity splash = screen.get();
        waitFor(() -> splash.findViewById(R.id.jump_splash).isShown());
        screen.pause();
        splash.findViewById(R.id.iv_splash).performClick();
        screen.resume(); // the page tapped while paused opens now
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        screen.pause();
        shadowOf(splash).receiveResult(page, Activity.RESULT_OK, null); // back from the page
        screen.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeepLinkFromTheWebOpensItsPageOverTheMainScreen() throws Exception {
        Uri link = Uri.parse("bdgaokao://fromweb/commonjump?info="
                + Uri.encode("{\"jumptype\":0,\"jumplink\":\"http://activity.example/apps/book\"}"));
        Intent main = next(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link));
        MainActivity activity = open(MainActivity.class, main);
        Intent page = shadowOf(activity).getNextStartedActivity();
        while (page.getComponent() == null) { // the runtime permission request comes first
            page = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://activity.example/apps/book", page.getStringExtra("url"));
    }

}
