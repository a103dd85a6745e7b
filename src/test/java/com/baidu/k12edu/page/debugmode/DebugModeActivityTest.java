package com.baidu.k12edu.page.debugmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugModeActivityTest {

    @Test
    public void theApiHostIsKeptUntilANewOneIsConfirmed() {
        StorageFactory.getStorage().putString(PreferenceKeys.DEBUG_RD_URL, "http://debug.example:8080");
        // what SettingActivity.openDebugMode sends
        DebugModeActivity activity = Robolectric.buildActivity(DebugModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugModeActivity.class)).setup().get();

        activity.findViewById(R.id.rl_deubg_host_url).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://debug.example:8080", StorageFactory.getStorage().getString(PreferenceKeys.DEBUG_RD_URL, ""));

        activity.findViewById(R.id.rl_deubg_host_url).performClick();
        ((EditText) dialog.findViewById(R.id.tv_input_body)).setText("http://127.0.0.1:9000");
        dialog.findViewById(R.id.tv_confirm_btn).performClick();
        assertEquals("http://127.0.0.1:9000", StorageFactory.getStorage().getString(PreferenceKeys.DEBUG_RD_URL, ""));
        assertEquals("", StorageFactory.getStorage().getString(PreferenceKeys.H5_TEMPLATE_DEBUG_URL, ""));
    }
}
