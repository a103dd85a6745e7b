package com.baidu.k12edu.page.signin;

import static com.baidu.k12edu.Page3Support.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void theDailyRewardPageLoadsAndTheInfoButtonShowsTheRules() {
        // What the task center sends for the sign-in task of a subscribed user.
        Intent intent = new Intent().putExtra("url", UrlConstants.DAILY_REWARD_URL);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(UrlConstants.DAILY_REWARD_URL) && loaded.contains("cuid="));

        activity.findViewById(R.id.iv_signin_info_btn).performClick();
        String dialog = Page3Support.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains(activity.getString(R.string.sign_award_rules)));
    }
}
