package com.baidu.k12edu.page.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void theOwnCodeIsShownAndAFriendsCodeIsEnteredOnce() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            String friend = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小李").uid;
            JSONObject friendState = JSONObject.parseObject("{\"code\":\"FRIEND01\",\"invite_num\":\"0\"}");
            server.store("page1").getJSONObject("users").put(friend, friendState);
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小张");

            // what MoreItemActivity and the task center send
            final InviteActivity activity = Robolectric.buildActivity(InviteActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class)).setup().get();
            final TextView code = (TextView) activity.findViewById(R.id.tv_code);
            Page3Support.waitFor(() -> code.getText().length() == 8);
            assertTrue(Page3Support.screen(activity).contains("已邀请：0/10"));

            // the code page has loaded the state of the user's own entry
            final TextView explain = (TextView) activity.findViewById(R.id.tv_explain);
            Page3Support.waitFor(() -> explain.getText().length() > 0);
            EditText input = (EditText) activity.findViewById(R.id.et_input);
            input.setText("FRIEND01XYZ");
            Page3Support.waitFor(() -> "FRIEND01".equals(input.getText().toString()));
            assertEquals(activity.getString(R.string.invite_code_too_long), ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());

            activity.findViewById(R.id.tv_confirm).performClick();
            Page3Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Page3Support.texts(dialog.getWindow().getDecorView()).contains("你获得30财富值"));
            assertEquals("1", friendState.getString("invite_num"));
        } finally {
            server.stop();
        }
    }
}
