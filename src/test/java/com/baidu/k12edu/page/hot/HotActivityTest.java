package com.baidu.k12edu.page.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.db.local.manager.HotBangProgressManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotActivityTest {

    @Test
    public void theHotPointsOfTheCourseOpenWhereTheReadingStopped() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            new HotBangProgressManager().updateProgress(16, "k32", 30, 1);
            // what SubjectFragment sends for the math course
            final HotActivity activity = Robolectric.buildActivity(HotActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HotActivity.class).putExtra("COURSE_ID", 16)).setup().get();
            Page3Support.waitFor(() -> Page3Support.screen(activity).contains("导数的应用"));

            ListView list = Page3Support.find(activity.getWindow().getDecorView(), ListView.class);
            int row = list.getHeaderViewsCount() + 1;
            list.performItemClick(list.getChildAt(row), row, 0);
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(5, detail.getIntExtra("from", 0));
            assertEquals("k32", detail.getStringExtra("kpointId"));
            assertEquals(new HotBangProgressManager().getProgress(16, "k32"), detail.getIntExtra("gotoPageIndex", -1));
            // the point's questions show, from the one reached
            final KaotiDetailActivity questions = Robolectric.buildActivity(KaotiDetailActivity.class, detail).setup().get();
            Page3Support.waitOnClockFor(() -> Page3Support.shownPage(questions).contains("直线y=2x+1的斜率是"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withNoCourseTheHotPointsOfAllCoursesAreRanked() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            server.store("page1").getJSONObject("hot").put("24", com.alibaba.fastjson.JSON.parseArray(
                    "[{\"kp_id\":\"kp9\",\"kp_name\":\"定语从句\",\"hot\":500000,\"real_num\":8,\"trend\":1,\"type_id\":2,\"type_name\":\"高频\"}]"));
            // what MoreItemActivity (热词排行) and the push type 15 send: no COURSE_ID
            final HotActivity activity = Robolectric.buildActivity(HotActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HotActivity.class)).setup().get();
            Page3Support.waitFor(() -> Page3Support.screen(activity).contains("集合与常用逻辑用语"));
            String shown = Page3Support.screen(activity);
            int first = shown.indexOf("导数的应用");
            int second = shown.indexOf("定语从句");
            assertTrue(shown, 0 <= first && first < second && second < shown.indexOf("集合与常用逻辑用语"));
        } finally {
            server.stop();
        }
    }
}
