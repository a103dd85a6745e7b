package com.baidu.k12edu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.sapi2.SapiAccountManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** WeChat comes back to WXEntryActivity with its answer in the intent. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    public static class Events {
        final List<Object> events = new ArrayList<Object>();

        public void onEvent(LoginStateEvent event) {
            events.add(event);
        }

        public void onEvent(TypedEvent event) {
            events.add(event);
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void weixinsSignInCodeSignsTheUserIn() {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(BaseResp.KEY_COMMAND, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(BaseResp.KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(SendAuth.Resp.KEY_CODE, "c0de")
                .putExtra(SendAuth.Resp.KEY_STATE, "s");

        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SapiAccountManager.getInstance().isLogin());
        assertEquals(1, ((LoginStateEvent) events.events.get(0)).mEventType);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledShareIsPostedAndToldToThePlugin() {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(BaseResp.KEY_COMMAND, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                .putExtra(BaseResp.KEY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);

        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();

        assertEquals(3, ((TypedEvent) events.events.get(0)).mEventType);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent toPlugin = sent.get(sent.size() - 1);
        assertEquals("com.baidu.quanzi.action.plugin.connect.to.plugin", toPlugin.getAction());
        assertEquals(2009, toPlugin.getIntExtra("key_type", 0));
        assertTrue(activity.isFinishing());
    }
}
