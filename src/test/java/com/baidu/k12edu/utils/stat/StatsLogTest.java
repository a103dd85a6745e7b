package com.baidu.k12edu.utils.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatsLog;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.k12edu.page.about.AboutActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the app reports to the stats log (nlog), read back from the API stand-in's stats store. */
@RunWith(RobolectricTestRunner.class)
public class StatsLogTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    private JSONObject sent(String act, String actId) throws Exception {
        return StatsLog.memoSent(api, act, actId);
    }

    @Test
    public void aClickOnAScreenIsRecorded() throws Exception {
        AccountSession.setCommonConfigEntity("{\"data\":{\"form_data\":{\"autoclick_config\":"
                + "{\"autoclick_apply_worknow\":false,\"autoclick_apply_two_worknow\":true}}}}");
        EducationApplication.getInstance().setAutoClickRecordListener();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Button button = new Button(controller.get());
        button.setId(android.R.id.button1);
        controller.get().setContentView(button);
        controller.start().resume().visible();

        JSONObject memo = null;
        for (int i = 0; i < 50 && memo == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            button.performClick();
            memo = sent("android_auto_click_record", NLogConstants.AUTO_CLICK_RECORD);
        }
        assertNotNull(memo);
        assertEquals(Button.class.getName(), memo.getString("ctj_common_param_3"));
        EducationApplication.getInstance().stopAutoClickRecord();
    }

    @Test
    public void eachOpenedScreenIsLoggedAsAUserPage() throws Exception {
        Robolectric.setupActivity(AboutActivity.class);

        JSONObject memo = sent("userpage", NLogConstants.param3210);
        assertEquals(AboutActivity.class.getName(), memo.getString("ctj_common_param_2"));
    }

    @Test
    public void anExceptionReportIsSentShortened() throws Exception {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            longText.append("0123456789");
        }
        ExceptionUploader.getInstance().uploadDetailMessage("PushManager-loadPushes()", longText.toString());

        // Another test's report may still be queued: read this one's.
        JSONObject memo = StatsLog.memoSent(api, "exceptionerror", NLogConstants.commonErrorExternName,
                "PushManager-loadPushes()");
        assertEquals("PushManager-loadPushes()", memo.getString("ctj_common_param_1"));
        assertTrue(memo.getString("ctj_common_param_2").length() < 400);
    }
}
