package com.baidu.ufosdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.ufosdk.UfoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFaqActivityTest {

    @Test
    public void theFaqScreenGetsAClientIdAndLoadsTheFaqPage() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            UfoSDK.clientid = "";
            FeedbackFaqActivity activity = Robolectric.buildActivity(FeedbackFaqActivity.class,
                    UfoSDK.getStartFaqIntent(RuntimeEnvironment.getApplication())).setup().get();

            String url = null;
            for (int i = 0; i < 500 && url == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                url = shadowOf(activity.webView).getLastLoadedUrl();
            }
            assertTrue(UfoSDK.clientid.length() > 0);
            assertEquals(UiMessageHandler.FAQ_URL + "?clientid=" + UfoSDK.clientid + "&channel=0", url);
        } finally {
            api.stop();
        }
    }
}
