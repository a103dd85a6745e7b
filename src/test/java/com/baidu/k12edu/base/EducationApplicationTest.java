package com.baidu.k12edu.base;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.activityutil.ActivityUtilAgent;

import com.baidu.k12edu.autoclickrecord.listener.ListenerManager;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.two.activityutil.ActivityUtilAgent2;
import com.baidu.two.activityutil.util.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EducationApplicationTest {

    @Test
    public void theStoredConfigSwitchesTheClickRecordersOn() throws Exception {
        AccountSession.setCommonConfigEntity("{\"data\":{\"form_data\":{\"autoclick_config\":"
                + "{\"autoclick_apply_worknow\":true,\"autoclick_apply_two_worknow\":true}}}}");
        EducationApplication.getInstance().setAutoClickRecordListener();
        assertSame(ListenerManager.getInstance().getClickListener(), listenerOf(ActivityUtilAgent.getInstance()));
        assertSame(ListenerManager.getInstance().getConfigListener(), listenerOf(ActivityUtilAgent2.getInstance()));
    }

    @Test
    public void theSecondRecorderTracksAScreenWhoseFragmentRemovedAChild() {
        AccountSession.setCommonConfigEntity("{\"data\":{\"form_data\":{\"autoclick_config\":"
                + "{\"autoclick_apply_worknow\":false,\"autoclick_apply_two_worknow\":true}}}}");
        EducationApplication.getInstance().setAutoClickRecordListener();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment page = new Fragment();
        Fragment child = new Fragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        page.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        page.getChildFragmentManager().beginTransaction().remove(child).commitNow();
        controller.pause().resume();
        assertSame(controller.get(), ActivityTracker.getInstance().getTopRecord().activity);
    }

    @Test
    public void theSecondRecorderHooksAScreensButtonsOnTheMainThread() throws Exception {
        AccountSession.setCommonConfigEntity("{\"data\":{\"form_data\":{\"autoclick_config\":"
                + "{\"autoclick_apply_worknow\":false,\"autoclick_apply_two_worknow\":true}}}}");
        EducationApplication.getInstance().setAutoClickRecordListener();
        ActivityUtilAgent2 agent = ActivityUtilAgent2.getInstance();
        while (fieldOf(agent, "runnableHandler") == null || fieldOf(agent, "timerHandler") == null) {
            Thread.sleep(5);
        }
        assertSame(Looper.getMainLooper().getThread(), hookThreadOfAShownButton());
    }

    /** Shows a screen with one button and gives the thread that hooks it, once a scan has. */
    public static Thread hookThreadOfAShownButton() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        ThreadView button = new ThreadView(controller.get());
        controller.get().setContentView(button);
        controller.start().resume().visible();
        for (long end = System.currentTimeMillis() + 5000; button.hookThread == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return button.hookThread;
    }

    /** A button that notes the thread that sets its accessibility delegate. */
    public static class ThreadView extends View {
        public volatile Thread hookThread;

        public ThreadView(Context context) {
            super(context);
            setClickable(true);
        }

        @Override
        public void setAccessibilityDelegate(AccessibilityDelegate delegate) {
            hookThread = Thread.currentThread();
            super.setAccessibilityDelegate(delegate);
        }
    }

    private static Object fieldOf(Object agent, String name) throws Exception {
        Field field = agent.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(agent);
    }

    private static Object listenerOf(Object agent) throws Exception {
        Field field = agent.getClass().getDeclaredField("autoClickRecordListener");
        field.setAccessible(true);
        return field.get(agent);
    }
}
