package com.baidu.k12edu.page.paper;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.paper.historyexam.HistoryExamsActivity;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.NationalExclusivePaperActivity;
import com.baidu.k12edu.page.paper.newpaper.LocalPaperActivity;
import com.baidu.k12edu.page.paper.newyucepaper.NewYucePaperActivity;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.NewZhentiPaperAllActivity;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.NewZhentiPaperLocalActivity;
import com.baidu.k12edu.page.paper.schoolpaper.EliteSchoolPaperDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paper screens that the paper tab opens, each from the intent the tab sends, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaperListsTest {
    private static final String KAOTI = "com.baidu.k12edu.page.kaoti.KaotiDetailActivity";
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Shows the screen, waits for the text, taps the first row of the first list and returns what it started. */
    private static Intent showAndOpen(Class<? extends Activity> screen, Intent intent, String text) throws Exception {
        final Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> screen(activity).contains(text));
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void historyExamsListTheCourseZhentiAndOpenOne() throws Exception {
        Intent next = showAndOpen(HistoryExamsActivity.class, intent(HistoryExamsActivity.class).putExtra("course_id", 16)
                .putExtra("exam_id", "1").putExtra("province_id", 37).putExtra("course_name", "理数").putExtra("paper_count", "1"),
                "2016年北京卷数学（理）真题");
        assertEquals(KAOTI, next.getComponent().getClassName());
        assertEquals("p102", next.getStringExtra("paper_id"));
    }

    @Test
    public void historyYicuoOpensTheQuestionsUnderTheSetName() throws Exception {
        Intent next = showAndOpen(HistoryExamsActivity.class, intent(HistoryExamsActivity.class).putExtra("course_id", 16)
                .putExtra("exam_id", "3").putExtra("province_id", 37).putExtra("course_name", "理数").putExtra("paper_count", "1"),
                "数学易错题精选");
        assertEquals("数学易错题精选", next.getStringExtra("yiCuoTiName"));
        assertEquals(3, next.getStringArrayExtra("kaotiIds").length);
    }

    @Test
    public void nationalExclusiveTabsListTheCoursePapers() throws Exception {
        Intent next = showAndOpen(NationalExclusivePaperActivity.class, intent(NationalExclusivePaperActivity.class)
                .putExtra("course_id", 16).putExtra("province_id", 37).putExtra("course_name", "理数"), "2017年全国卷I数学（理）独家预测");
        assertEquals(KAOTI, next.getComponent().getClassName());
    }

    @Test
    public void nationalExclusiveAutonomousTabListsItsType() throws Exception {
        final Activity activity = Robolectric.buildActivity(NationalExclusivePaperActivity.class, intent(NationalExclusivePaperActivity.class)
                .putExtra("course_id", 16).putExtra("province_id", 37).putExtra("course_name", "理数")).setup().get();
        find(activity.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        waitFor(() -> screen(activity).contains("2016年北京卷数学（理）真题"));
    }

    @Test
    public void localPapersListTheProvincePapers() throws Exception {
        Intent next = showAndOpen(LocalPaperActivity.class, intent(LocalPaperActivity.class).putExtra("province_id", 654),
                "2017年浙江卷英语模拟");
        assertEquals("p103", next.getStringExtra("paper_id"));
    }


    @Test
    public void zhentiLocalListsTheYearOfTheProvince() throws Exception {
        Intent next = showAndOpen(NewZhentiPaperLocalActivity.class, intent(NewZhentiPaperLocalActivity.class)
                .putExtra("province_id", 37).putExtra("year", 2016), "2016年北京卷数学（理）真题");
        assertEquals(KAOTI, next.getComponent().getClassName());
    }

    @Test
    public void eliteSchoolListsTheSchoolPapers() throws Exception {
        Intent next = showAndOpen(EliteSchoolPaperDetailActivity.class, intent(EliteSchoolPaperDetailActivity.class)
                .putExtra("school_id", "s2").putExtra("school_name", "杭州二中"), "2017年浙江卷英语模拟");
        assertEquals(KAOTI, next.getComponent().getClassName());
    }




    /** A forecast paper whose cover reply has no cover array goes on to its questions. */
    @Test
    public void aForecastPaperWithoutCoverOpensItsQuestions() throws Exception {
        api.on(ApiStandIn.API_HOST, "/k12/volumes/getcover",
                request -> { return JSON.parseObject("{\"status\":{\"code\":0},\"data\":{\"paper_id\":\"p101\",\"haveCover\":\"0\"}}"); });
        final Activity activity = Robolectric.buildActivity(NewYucePaperActivity.class,
                intent(NewYucePaperActivity.class).putExtra("paper_id", "p101").putExtra("course_name", "理数")).setup().get();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KAOTI, next.getComponent().getClassName());
        assertEquals("p101", next.getStringExtra("paper_id"));
    }

    /** A reply without papers shows the retry view, and a tap on it loads again. */
    @Test
    public void zhentiAllShowsRetryOnAnEmptyReplyAndReloadsOnTap() throws Exception {
        final int[] calls = {0};
        api.on(ApiStandIn.API_HOST, "/k12/volumes/getexambycid", request -> {
            if (calls[0]++ == 0) {
                return ApiStandIn.ok(new JSONObject());
            }
            return JSON.parseObject("{\"status\":{\"code\":0},\"data\":{\"count\":1,\"paper\":[{\"paper_id\":\"p9\",\"title_to_display\":\"重试后的真题\",\"done\":\"5\",\"course_id\":\"16\"}]}}");
        });
        final NewZhentiPaperAllActivity activity = Robolectric.buildActivity(NewZhentiPaperAllActivity.class,
                intent(NewZhentiPaperAllActivity.class).putExtra("province_id", 37).putExtra("course_id", 16)).setup().get();
        waitFor(() -> activity.findViewById(R.id.new_zhenti_all_paper_empty_view).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ll_widget_error_view).performClick();
        waitFor(() -> screen(activity).contains("重试后的真题"));
        assertEquals(2, calls[0]);
    }
}
