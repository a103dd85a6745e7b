package com.baidu.k12edu.page.about;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aForcedUpdateFoundByTheCheckCannotBeDismissed() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            server.store("update").putAll(com.alibaba.fastjson.JSON.parseObject(
                    "{\"status\":\"1\",\"isforce\":\"1\",\"vername\":\"9.9\",\"changelog\":\"更快了\"}"));
            // what SettingActivity.openAbout sends
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
            activity.findViewById(R.id.btn_about_checkupdate).performClick();
            Page3Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Page3Support.texts(dialog.getWindow().getDecorView()).contains("更快了"));
            dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        } finally {
            server.stop();
        }
    }
}
