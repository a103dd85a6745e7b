package com.baidu.k12edu.main.shuati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.k12edu.Page3Support;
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

            // The user pulls the list's end up to load the next page.
            ListView list = activity.refreshListView.getRefreshableView();
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            long t = SystemClock.uptimeMillis();
            activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
            for (int y = 300; y >= 0; y -= 50) {
                activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
            Page3Support.waitFor(() -> activity.rankAdapter.getCount() == 12);
            assertEquals("语文小王子", activity.rankAdapter.getItem(11).name);
            assertEquals(12, activity.rankAdapter.getItem(11).rank);
            assertEquals(1, activity.refreshListView.getRefreshableView().getFooterViewsCount());
        } finally {
            SapiAccountManager.getInstance().logout();
            server.stop();
        }
    }

    @Test
    public void aSingleCourseSignedOutOffersLoginAndShowsTheOwnRankOnReturn() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            ActivityController<ShuatiRankActivity> controller = Robolectric.buildActivity(ShuatiRankActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShuatiRankActivity.class)
                            .putExtra("course_id", 2).putExtra("course_name", "数学")).setup();
            final ShuatiRankActivity activity = controller.get();
            Page3Support.waitFor(() -> activity.hasLoaded);
            String screen = Page3Support.screen(activity);
            assertTrue(screen, screen.startsWith("数学刷题榜|") && screen.contains("|TOP50|登录后查看自己的排名|登录|NO.1|数学控|320|NO.2|学霸小王|300|只显示前200名"));

            activity.headerView.findViewById(com.baidu.k12edu.R.id.login).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小刚");
            activity.hasLoaded = false;
            controller.pause().resume();
            Page3Support.waitFor(() -> activity.hasLoaded);
            screen = Page3Support.screen(activity);
            assertTrue(screen, screen.contains("|TOP50|未上榜|小刚|") && screen.contains("|NO.1|数学控|320|NO.2|学霸小王|300|只显示前200名"));
            assertEquals(1, activity.refreshListView.getRefreshableView().getHeaderViewsCount());
        } finally {
            SapiAccountManager.getInstance().logout();
            server.stop();
        }
    }
}
