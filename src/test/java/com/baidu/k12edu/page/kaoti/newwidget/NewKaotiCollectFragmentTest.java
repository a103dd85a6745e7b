package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiCollectFragment;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The collected questions of a course (from 13), opened as MySubjectActivity opens them: the
 * user's favourites from the API stand-in, and one uncollected there through the more menu.
 */
@RunWith(RobolectricTestRunner.class)
public class NewKaotiCollectFragmentTest {

    private ApiStandIn api;
    private String uid;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小东").uid;
        JSONObject favourites = api.store("favourites");
        synchronized (favourites) {
            favourites.put(uid, JSON.parseArray("[{\"id\":\"q102\",\"fav_type\":\"0\"},{\"id\":\"q104\",\"fav_type\":\"0\"},"
                    + "{\"id\":\"q201\",\"fav_type\":\"0\"}]"));
        }
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void showsTheCoursesFavouritesAndUncollectsOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 13);
        bundle.putString("kpointIds", "16");
        bundle.putInt("gotoPageIndex", 0);
        bundle.putInt("exam_detail_from_page_id", 3138);
        bundle.putInt("sourseTabPage", 43);
        intent.putExtras(bundle);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final NewKaotiCollectFragment fragment = (NewKaotiCollectFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        // The 理数 favourites only (course 16), the first one shown.
        assertEquals(2, fragment.totalCount);
        assertEquals("q102", fragment.getCurrentEntity().mId);

        // Each tap lands past the base's rapid-click guard (300 ms of the wall clock, since any click).
        Thread.sleep(400);
        activity.findViewById(R.id.iv_collect_share_more).performClick();
        Thread.sleep(400);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_collect_container).performClick();
        waitOnClockFor(() -> !fragment.getCurrentEntity().mIsCollect);
        JSONObject favourites = api.store("favourites");
        synchronized (favourites) {
            JSONArray mine = favourites.getJSONArray(uid);
            assertEquals(2, mine.size());
            assertEquals("q104", mine.getJSONObject(0).getString("id"));
        }
    }
}
