package com.baidu.kspush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class KsPushServiceManagerTest {

    @Test
    public void withoutAPushServiceTheClientPullsAndDeliversThePush() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowNotificationManager notifications =
                    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

            // No push service is installed: the client asks its receivers (the app's PushReceiver,
            // from the manifest) to pull instead, and the app shows what they pull.
            KsPushServiceManager.create(app, "miti", "53", "3.5.7");
            for (int i = 0; i < 500 && notifications.getAllNotifications().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals(1, notifications.getAllNotifications().size());
            Notification shown = notifications.getAllNotifications().get(0);
            assertEquals("今日练习", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        } finally {
            api.stop();
        }
    }
}
