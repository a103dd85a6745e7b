package com.baidu.k12edu.page.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.page.setting.SettingActivity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aForcedUpdateFoundByTheCheckCannotBeDismissed() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            server.store("update").putAll(com.alibaba.fastjson.JSON.parseObject(
                    "{\"status\":\"1\",\"isforce\":\"1\",\"vername\":\"9.9\",\"vercode\":\"99\",\"changelog\":\"更快了\"}"));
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

    @Test
    public void aReleaseNoNewerThanTheAppIsNotOffered() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            // the app's own version (the manifest's versionCode 53)
            server.store("update").putAll(com.alibaba.fastjson.JSON.parseObject(
                    "{\"status\":\"1\",\"vername\":\"3.5.7\",\"vercode\":\"53\",\"changelog\":\"更快了\"}"));
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
            activity.findViewById(R.id.btn_about_checkupdate).performClick();
            Page3Support.waitFor(() -> activity.getString(R.string.about_already_newest).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tenQuickTapsOnTheIconSwitchDebugOnAndSettingsShowItsRows() {
        try {
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
            for (int i = 0; i <= 10; i++) { // the first tap starts the run
                activity.findViewById(R.id.ic_icon).performClick();
            }
            assertEquals(activity.getString(R.string.about_debug), ShadowToast.getTextOfLatestToast());
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertTrue(settings.findViewById(R.id.rl_dubug_view).isShown());
        } finally {
            AppConfig.initialized = false;
        }
    }

    @Test
    public void aConfirmedUpdateIsDownloadedAndTheScreenHearsItFinish() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            server.store("update").putAll(com.alibaba.fastjson.JSON.parseObject(
                    "{\"status\":\"1\",\"isforce\":\"0\",\"vername\":\"9.9\",\"vercode\":\"99\",\"changelog\":\"更快了\","
                    + "\"downurl\":\"http://update.example/clientupdate/apk/k12edu-99.apk\",\"apks\":{\"k12edu-99.apk\":\"UEsDBA==\"}}"));
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
            activity.findViewById(R.id.btn_about_checkupdate).performClick();
            Page3Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
            Page3Support.waitFor(() -> "新版本下载完成".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }
}
