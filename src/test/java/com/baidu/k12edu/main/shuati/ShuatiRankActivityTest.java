package com.baidu.k12edu.main.shuati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShuatiRankActivityTest {

    @Test
    public void theRankingOfAllSubjectsShowsPageByPageWithTheSignedInUsersOwnRank() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小刚");
            // what ShuatiFragment's rank entry sends
            final ShuatiRankActivity activity = Robolectric.buildActivity(ShuatiRankActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShuatiRankActivity.class)
                            .putExtra("course_id", 100).putExtra("course_name", "")).setup().get();
            Page3Support.waitFor(() -> activity.hasLoaded);
            String screen = Page3Support.screen(activity);
            assertTrue(screen, screen.startsWith("刷题榜|") && screen.contains("|TOP50|未上榜|小刚|"));
            assertTrue(screen, screen.contains("NO.1|刷题达人|1210|NO.2|学霸小王|980"));
            assertEquals(10, activity.rankAdapter.getCount());

            activity.onPullUpToRefresh(activity.refreshListView);
            Page3Support.waitFor(() -> activity.rankAdapter.getCount() == 12);
            assertEquals("语文小王子", activity.rankAdapter.getItem(11).name);
            assertEquals(12, activity.rankAdapter.getItem(11).rank);
            assertEquals(1, activity.refreshListView.getRefreshableView().getFooterViewsCount());
        } finally {
            SapiAccountManager.getInstance().logout();
            server.stop();
        }
    }
}
