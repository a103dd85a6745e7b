package com.baidu.kspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsPushServiceManagerTest {

    @Test
    public void withoutAPushServiceTheClientPullsAndDeliversThePush() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            final List<String> messages = new ArrayList<String>();
            app.registerReceiver(new KsPushBaseReceiver() {
                @Override
                public String getBduss() {
                    return "u1-token";
                }

                @Override
                public void onMessage(Context context, String message) {
                    messages.add(message);
                }
            }, new IntentFilter("com.baidu.kspush.action.message_receive"));

            // No push service is installed: the client asks its receivers to pull instead.
            KsPushServiceManager.create(app, "miti", "53", "3.5.7");
            for (int i = 0; i < 500 && messages.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals(1, messages.size());
            assertTrue(messages.get(0), messages.get(0).contains("今日练习"));
        } finally {
            api.stop();
        }
    }
}
