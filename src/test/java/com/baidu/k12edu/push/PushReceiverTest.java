package com.baidu.k12edu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatsLog;
import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;

/** Pushes as their senders broadcast them, to the receivers of the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Before
    @After
    public void forgetEarlierTestsApps() throws Exception {
        // The notification helper keeps the first app's manager; each test has its own app,
        Field cached = PushNotificationHelper.class.getDeclaredField("notificationManager");
        cached.setAccessible(true);
        cached.set(null, null);
        // the push client its app,
        cached = KsPushServiceManager.class.getDeclaredField("sInstance");
        cached.setAccessible(true);
        cached.set(null, null);
        // and the pushes, kept in memory and in the storage that outlives a test's app.
        cached = PushManager.class.getDeclaredField("instance");
        cached.setAccessible(true);
        PushManager pushes = (PushManager) cached.get(null);
        cached.set(null, null);
        if (pushes != null) {
            Field listener = PushManager.class.getDeclaredField("loginListener");
            listener.setAccessible(true);
            LoginActivity.removeListener((LoginActivity.ILoginListener) listener.get(pushes));
        }
        StorageFactory.getStorage().putString("push_message", "[]");
    }

    private static Notification shown(String title) {
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> all = shadowOf((android.app.NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (Notification n : all) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void aPulledPushIsNotifiedAndItsClickOpensTheApp() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            // The push server holds one message with an action for this test.
            com.alibaba.fastjson.JSONObject push = api.store("push");
            synchronized (push) {
                push.put("messages", com.alibaba.fastjson.JSON.parseArray("[{\"push_id\":5001,\"content\":"
                        + "\"{\\\"id\\\":5001,\\\"title\\\":\\\"课程更新\\\",\\\"action\\\":{\\\"type\\\":0,\\\"message\\\":\\\"{}\\\"}}\"}]"));
            }
            Application app = RuntimeEnvironment.getApplication();
            KsPushServiceManager.create(app, "miti", "53", "3.5.7");
            Notification notification = null;
            for (int i = 0; i < 500 && notification == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                notification = shown("课程更新");
            }

            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals("com.baidu.k12edu.page.splash.SplashActivity", started.getComponent().getClassName());
            assertEquals("{\"type\":0,\"message\":\"{}\"}", started.getStringExtra("push_uri"));
        } finally {
            api.stop();
        }
    }

    @Test
    public void aStoredPushReadsBackWithItsTimeAndType() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().addPush(app, PushJsonParser.buildOfflineMessage("刷题", "来刷题吧"),
                PushManager.TYPE_KAOTI, true);
        PushManager.getInstance().loadPushes();
        PushManager.getInstance().loadPushes();

        // The id addPush gave it, the last of the stored counter.
        PushModel push = PushManager.getInstance().findPush(StorageFactory.getStorage().getInt("push_id", 0));
        assertEquals(PushManager.TYPE_KAOTI, push.type);
        assertTrue(Math.abs(System.currentTimeMillis() - push.receiveTime) < 60000);
        assertEquals("来刷题吧", push.content);
    }

    @Test
    public void theOfflineReminderAlarmIsSetAndCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PushReceiver.startAlarmManager(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals("push_offline_kaoti", shadowOf(alarm.operation).getSavedIntent().getAction());

        PushReceiver.cancleAlarmManager(app);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aXiaomiPassThroughMessageIsNotified() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                        new MiPushMessage("{\"id\":7,\"title\":\"小米推送\",\"content\":\"内容\"}", null, null)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("内容", shown("小米推送").extras.getString(Notification.EXTRA_TEXT));
    }


    @Test
    public void aCloudPushWhoseCustomContentIsNoJsonIsReported() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(com.baidu.android.pushservice.PushMessageReceiver.ACTION_RECEIVE)
                            .putExtra("method", "message").putExtra("message", "m")
                            .putExtra("custom_content", "{mykey"));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("CloudPushReceiver-onMessage()", StatsLog.memoSent(api, "exceptionerror",
                    NLogConstants.commonErrorExternName).getString("ctj_common_param_1"));
        } finally {
            api.stop();
        }
    }

    @Test
    public void aSignInRegistersThePushWithTheNewSession() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            // As the main screen starts the push.
            KsPushServiceManager.create(RuntimeEnvironment.getApplication(), "miti", "53", "3.5.7");
            PushManager.getInstance().registerLoginListener();

            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            ((EditText) login.findViewById(R.id.sapi_login_username)).setText("小红");
            login.findViewById(R.id.sapi_login_btn).performClick();

            String bduss = SapiAccountManager.getInstance().getSession().bduss;
            com.alibaba.fastjson.JSONObject push = api.store("push");
            for (int i = 0; i < 250 && !String.valueOf(push.get("devices")).contains(bduss); i++) {
                Thread.sleep(20);
            }
            assertTrue(String.valueOf(push.get("devices")).contains(bduss));
        } finally {
            api.stop();
        }
    }
}
