package com.baidu.k12edu.page.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Test
    public void theMallShowsTheWealthAndANoteOrderedToAnAddressIsPaidFromIt() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        ActivityController<ShopActivity> mall = null;
        ActivityController<SubmitActivity> form = null;
        try {
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小燕");
            PersonalAssetsManager.getInstance().clearInstance();
            PersonalAssetsManager.getInstance().refresh();
            waitFor(() -> PersonalAssetsManager.getInstance().getAssets().assets.totalWealth == 100);

            mall = Robolectric.buildActivity(ShopActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)).setup();
            final TextView price = (TextView) mall.get().findViewById(R.id.activity_shop_price);
            assertEquals("孜米：100", price.getText().toString());

            // the mall page's tap on a paper note (40 of wealth, seed note 201)
            WebView page = Page3Support.find(mall.get().getWindow().getDecorView(), WebView.class);
            shadowOf(page).getWebChromeClient().onJsAlert(page, "", "{\"do\":\"tap\",\"note_type_en\":\"real_list\","
                    + "\"type\":\"note\",\"price\":40,\"nid\":\"201\",\"note_type\":\"笔记\",\"course_name\":\"语文\","
                    + "\"course_type\":\"文科\",\"province\":\"江苏\",\"uname\":\"王二\",\"paid\":false}", new JsResult(r -> { }));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok_btn).performClick();
            Intent submit = shadowOf(mall.get()).getNextStartedActivity();
            assertEquals(SubmitActivity.class.getName(), submit.getComponent().getClassName());

            form = Robolectric.buildActivity(SubmitActivity.class, submit).setup();
            final SubmitActivity activity = form.get();
            ((EditText) activity.findViewById(R.id.activity_submit_info_edittext_name)).setText("小燕");
            ((EditText) activity.findViewById(R.id.activity_submit_info_edittext_tel)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.activity_submit_info_edittext_qq)).setText("12345");
            ((EditText) activity.findViewById(R.id.activity_submit_info_edittext_address)).setText("南京市中山路1号");
            activity.findViewById(R.id.activity_submit_info_submit).performClick();
            waitFor(() -> activity.isFinishing());
            waitFor(() -> "孜米：60".equals(price.getText().toString()));
        } finally {
            if (form != null) {
                form.destroy();
            }
            if (mall != null) {
                mall.destroy();
            }
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(true, condition.call());
    }
}
