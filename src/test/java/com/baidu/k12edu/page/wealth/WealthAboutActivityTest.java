package com.baidu.k12edu.page.wealth;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.page.shenti.ShentiActivity;
import com.baidu.k12edu.page.signin.SignInActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WealthAboutActivityTest {

    @Test
    public void theWealthPageShowsTheRewardsAndOpensSignInAndShake() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小华");
            PersonalAssetsManager.getInstance().clearInstance();
            PersonalAssetsManager assets = PersonalAssetsManager.getInstance();
            assets.loadAssets();
            assets.sync(false);
            waitFor(() -> assets.getAssets().assets.shareWealth == 5);

            WealthAboutActivity activity = Robolectric.buildActivity(WealthAboutActivity.class).setup().get();
            String screen = Page3Support.screen(activity);
            assertTrue(screen, screen.contains(String.format(activity.getString(R.string.money_value_signin), 5)));

            activity.findViewById(R.id.btn_aboutmoney_signin).performClick();
            Intent signIn = shadowOf(activity).getNextStartedActivity();
            assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
            assertEquals(UrlConstants.DAILY_REWARD_URL, signIn.getStringExtra("url"));
            activity.findViewById(R.id.btn_aboutmoney_share).performClick();
            assertEquals(ShentiActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assets.unregister();
            assets.clearInstance();
        } finally {
            api.stop();
        }
    }

    @Test
    public void signedOutItSendsTheUserToSignIn() {
        SapiAccountManager.getInstance().logout();
        WealthAboutActivity activity = Robolectric.buildActivity(WealthAboutActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
