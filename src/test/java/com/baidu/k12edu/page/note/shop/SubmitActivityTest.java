package com.baidu.k12edu.page.note.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

    private ApiStandIn server;

    @Before
    public void start() throws Exception {
        server = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPaidNoteIsSentToTheCheckedAddress() throws Exception {
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小红").uid;
        JSONObject mail = new JSONObject();
        mail.put("paid", true);
        // the e-mail copy of note 101 was paid for (chamnoteemail2016 action=reduce)
        server.store("notes").getJSONObject("users").put(uid,
                JSONObject.parseObject("{\"read\":[],\"gifts\":[],\"mail\":{}}"));
        server.store("notes").getJSONObject("users").getJSONObject(uid).getJSONObject("mail").put("101", mail);

        // what NoteInfoActivity.openSubmitPage sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitActivity.class)
                .putExtra("productId", "101").putExtra("productContent", "old@mail.cn")
                .putExtra("productName", "邮箱").putExtra("productType", 1);
        final SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class, intent).setup().get();
        EditText email = (EditText) activity.findViewById(R.id.edtv_email);
        assertTrue(activity.findViewById(R.id.tv_confirm_btn).isEnabled());
        email.setText("not an address");
        assertFalse(activity.findViewById(R.id.tv_confirm_btn).isEnabled());
        email.setText("xiaohong@mail.cn");
        assertTrue(activity.findViewById(R.id.tv_confirm_btn).isEnabled());

        activity.findViewById(R.id.tv_confirm_btn).performClick();
        Page3Support.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.shop_exchange_success), ShadowToast.getTextOfLatestToast());
        assertEquals("xiaohong@mail.cn", mail.getString("addr"));
    }
}
