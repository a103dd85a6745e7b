package com.baidu.k12edu.page.homepage;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.homepage.manager.HomePageManager;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The older champion's home page (the discovery tab's champion opens it with zhuangyuan_uid). */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private ApiStandIn server;
    private JSONObject user;

    @Before
    public void signIn() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小丽").uid;
        user = JSONObject.parseObject("{\"read\":[],\"mail\":{},\"gifts\":[]}");
        server.store("notes").getJSONObject("users").put(uid, user);
    }

    @After
    public void stop() throws Exception {
        // the image loader hands over what it fetched (the avatar) in batches on the main looper: let it finish
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        PersonalAssetsManager.getInstance().unregister();
        PersonalAssetsManager.getInstance().clearInstance();
        server.stop();
    }

    private static HomePageActivity open(String championUid) {
        return Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                        .putExtra("zhuangyuan_uid", championUid)).setup().get();
    }

    private static String text(HomePageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theChampionIsShownFollowedAndANoteExchanged() throws Exception {
        JSONObject notes = server.store("notes");
        notes.getJSONObject("notes").put("103", JSONObject.parseObject(
                "{\"detail\":\"电路\",\"course\":\"化学\",\"online_read_price\":30,\"exchange_num\":3}"));
        notes.getJSONObject("notes").put("104", JSONObject.parseObject(
                "{\"detail\":\"遗传\",\"course\":\"生物\",\"online_read_price\":30,\"exchange_num\":12}"));
        notes.getJSONObject("champions").getJSONArray("2016").getJSONObject(0).getJSONArray("notes").add("103");
        notes.getJSONObject("champions").getJSONArray("2016").getJSONObject(0).getJSONArray("notes").add("104");
        final PersonalAssetsManager assets = PersonalAssetsManager.getInstance();
        assets.loadAssets();
        assets.sync(false);
        waitOnClockFor(() -> assets.getAssets().assets.totalWealth == 100);

        final HomePageActivity activity = open("c1");
        waitOnClockFor(() -> Page3Support.screen(activity).contains("林一"));
        assertEquals("2016北京状元", text(activity, R.id.tv_zhuangyuan_info));
        assertEquals("北京大学数学系", text(activity, R.id.tv_zhuangyuan_school));
        assertEquals("共4本笔记", text(activity, R.id.tv_note_grid_info));
        // four notes show the most exchanged one (12 times: the first of 数学 and 生物)
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_note_popular).getVisibility());
        assertEquals("数学状元笔记", text(activity, R.id.tv_note_title));
        assertEquals("30财富值", text(activity, R.id.tv_note_wealth));

        activity.findViewById(R.id.tv_zhuangyuan_focus).performClick();
        assertEquals("已关注", text(activity, R.id.tv_zhuangyuan_focus));
        assertNotNull(HomePageManager.queryFocus("c1", "林一"));

        activity.findViewById(R.id.tv_note_exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok_btn).performClick();
        waitOnClockFor(() -> "已兑换".equals(text(activity, R.id.tv_note_exchange)));
        assertTrue(user.getJSONArray("read").contains("101"));
        assertTrue(server.store("assets").toJSONString().contains("\"total_wealth\":70"));
    }

    @Test
    public void followingTwiceUnfollows() throws Exception {
        final HomePageActivity activity = open("c2");
        waitOnClockFor(() -> Page3Support.screen(activity).contains("王二"));
        // three notes or fewer: no most-exchanged note
        assertEquals(View.GONE, activity.findViewById(R.id.ll_note_popular).getVisibility());
        activity.findViewById(R.id.tv_zhuangyuan_focus).performClick();
        Thread.sleep(600);
        activity.findViewById(R.id.tv_zhuangyuan_focus).performClick();
        assertEquals("+ 关注", text(activity, R.id.tv_zhuangyuan_focus));
        assertNull(HomePageManager.queryFocus("c2", "王二"));
    }

    @Test
    public void anUnknownChampionShowsTheErrorView() throws Exception {
        final HomePageActivity activity = open("nobody");
        waitOnClockFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error).getVisibility());
    }
}
