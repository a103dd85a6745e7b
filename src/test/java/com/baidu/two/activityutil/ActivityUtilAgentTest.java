package com.baidu.two.activityutil;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.k12edu.base.EducationApplicationTest.ThreadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilAgentTest {

    @Test
    public void theScanHooksAScreensButtonsOnTheMainThread() throws Exception {
        ActivityUtilAgent agent = ActivityUtilAgent.getInstance();
        agent.init(RuntimeEnvironment.getApplication());
        while (agent.handler == null) {
            Thread.sleep(5);
        }
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        ThreadView button = new ThreadView(controller.get());
        controller.get().setContentView(button);
        controller.start().resume().visible();
        for (long end = System.currentTimeMillis() + 5000; button.hookThread == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertSame(Looper.getMainLooper().getThread(), button.hookThread);
    }
}
