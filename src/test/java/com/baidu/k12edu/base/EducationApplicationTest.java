package com.baidu.k12edu.base;

import static org.junit.Assert.assertSame;

import com.baidu.activityutil.ActivityUtilAgent;

import com.baidu.k12edu.autoclickrecord.listener.ListenerManager;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.two.activityutil.ActivityUtilAgent2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EducationApplicationTest {

    @Test
    public void theStoredConfigSwitchesTheClickRecordersOn() throws Exception {
        AccountSession.setCommonConfigEntity("{\"data\":{\"form_data\":{\"autoclick_config\":"
                + "{\"autoclick_apply_worknow\":true,\"autoclick_apply_two_worknow\":true}}}}");
        EducationApplication.getInstance().setAutoClickRecordListener2();
        assertSame(ListenerManager.getInstance().getClickListener(), listenerOf(ActivityUtilAgent.getInstance()));
        assertSame(ListenerManager.getInstance().getConfigListener(), listenerOf(ActivityUtilAgent2.getInstance()));
    }

    private static Object listenerOf(Object agent) throws Exception {
        Field field = agent.getClass().getDeclaredField("autoClickRecordListener");
        field.setAccessible(true);
        return field.get(agent);
    }
}
