package com.baidu.k12edu.page.morepersonalitem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.hot.HotActivity;
import com.baidu.k12edu.page.invite.InviteActivity;
import com.baidu.k12edu.page.meiwen.MeiwenActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoreItemActivityTest {

    private static String opened(MoreItemActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsScreenAndInviteAsksForASignIn() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            check();
        } finally {
            server.stop();
        }
    }

    private static void check() {
        SapiAccountManager.getInstance().logout();
        // what PersonalFragment sends
        ActivityController<MoreItemActivity> controller = Robolectric.buildActivity(MoreItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreItemActivity.class)).setup();
        MoreItemActivity activity = controller.get();
        assertEquals(HotActivity.class.getName(), opened(activity, R.id.tv_hot_rank));
        assertEquals(GufenActivity.class.getName(), opened(activity, R.id.tv_gaokao_gufen));
        assertEquals(H5GameActivity.class.getName(), opened(activity, R.id.tv_game_view));
        assertEquals(MeiwenActivity.class.getName(), opened(activity, R.id.tv_daily_meiwen));
        assertEquals(LoginActivity.class.getName(), opened(activity, R.id.tv_invide_friend_view));

        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小红");
        assertEquals(InviteActivity.class.getName(), opened(activity, R.id.tv_invide_friend_view));
        // leaving the screen takes it off the sign-in screen's listeners
        controller.pause().stop().destroy();
    }
}
