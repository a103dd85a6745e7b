package com.baidu.k12edu.page.note.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoteDownLoadActivityTest {

    @Test
    public void aNoteTappedInTheMallIsBoughtAndSentToTheAddressGiven() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小燕").uid;
            NoteDownLoadActivity mall = Robolectric.buildActivity(NoteDownLoadActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NoteDownLoadActivity.class)).setup().get();
            WebView page = Page3Support.find(mall.getWindow().getDecorView(), WebView.class);
            String url = shadowOf(page).getLastLoadedUrl();
            assertTrue(CookieManager.getInstance().getCookie(url).contains("BDUSS="));

            // the mall page's tap on a note
            shadowOf(page).getWebChromeClient().onJsAlert(page, url, "miti_app://{\"do\":\"tap\",\"note_type_en\":\"real_list\","
                    + "\"type\":\"note\",\"price\":40,\"nid\":\"201\",\"note_type\":\"笔记\",\"course_name\":\"语文\","
                    + "\"course_type\":\"文科\",\"province\":\"江苏\",\"uname\":\"王二\",\"paid\":false}", new JsResult(r -> { }));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok_btn).performClick();
            Intent submit = shadowOf(mall).getNextStartedActivity();
            assertEquals("201", submit.getStringExtra(SubmitActivity.PRODUCT_ID));
            assertEquals(NoteDownLoadActivity.TYPE_NOTE, submit.getIntExtra(SubmitActivity.PRODUCT_TYPE, 0));

            final SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class, submit).setup().get();
            ((EditText) activity.findViewById(R.id.edtv_email)).setText("xiaoyan@mail.cn");
            activity.findViewById(R.id.tv_confirm_btn).performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(activity.isFinishing());
            assertEquals("xiaoyan@mail.cn", server.store("notes").getJSONObject("users").getJSONObject(uid)
                    .getJSONObject("mail").getJSONObject("201").getString("addr"));
        } finally {
            server.stop();
        }
    }
}
