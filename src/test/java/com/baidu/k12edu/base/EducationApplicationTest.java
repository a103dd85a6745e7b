package com.baidu.k12edu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.activityutil.ActivityUtilAgent;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.k12edu.R;
import com.baidu.k12edu.autoclickrecord.listener.ListenerManager;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.two.activityutil.ActivityUtilAgent2;
import com.baidu.zuowen.base.MyBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EducationApplicationTest {

    @Test
    public void theManifestsAppObjectIsTheOneEveryPartReaches() {
        EducationApplication app = (EducationApplication) RuntimeEnvironment.getApplication();
        assertSame(app, EducationApplication.getInstance());
        assertSame(app, MyBaseApplication.getInstance());
        assertSame(app, BaseApplication.getInstance());
        assertEquals("取消", EducationApplication.a(R.string.cancel));
    }

    @Test
    public void startHandsTheSignInSdkTheAppsIds() {
        assertEquals(EducationApplication.SAPI_WX_APP_ID,
                SapiAccountManager.getInstance().getSapiConfiguration().wxAppID);
    }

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
