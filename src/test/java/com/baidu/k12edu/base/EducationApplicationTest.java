package com.baidu.k12edu.base;

import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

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

    private static Object listenerOf(Object agent) throws Exception {
        Field field = agent.getClass().getDeclaredField("autoClickRecordListener");
        field.setAccessible(true);
        return field.get(agent);
    }
}
