package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.answerAll;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.fragmentOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailYicuotiFragment;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiCorrectManager;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * Error-prone questions by ids (from 9), opened as the exam history list opens its 易错题 set:
 * the questions of those ids, from the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewKaotiDetailYicuotiFragmentTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        TaskCenterManager.getInstance().resetInstance();
        api.stop();
    }

    /** ExamItemClickListener, the 易错题 branch. */
    private static Intent yicuoti(String... ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 9);
        Bundle bundle = new Bundle();
        bundle.putInt("exam_detail_from_page_id", 3120);
        bundle.putInt("sourseTabPage", 40);
        bundle.putInt("soursePage", 37);
        bundle.putBoolean("isFromPaperTab", true);
        bundle.putString("yiCuoTiName", "数学易错题");
        bundle.putStringArray("kaotiIds", ids);
        bundle.putString("yicuo_total", String.valueOf(ids.length));
        return intent.putExtras(bundle);
    }

    @Test
    public void showsTheQuestionsOfTheIdsSent() throws Exception {
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, yicuoti("q104", "q202")).setup().get();
        final NewKaotiDetailYicuotiFragment fragment = (NewKaotiDetailYicuotiFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(2, fragment.totalCount);
        assertEquals("q104", fragment.getCurrentEntity().mId);
    }

    @Test
    public void eachAnswerKeepsTheStatusOfItsGradingThroughTheReport() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        String bduss = SapiAccountManager.getInstance().getSession().bduss;
        // The day's tasks, as the main screen loads them.
        TaskCenterManager.getInstance().resetInstance();
        TaskCenterManager.getInstance().getDataFromServer(null);
        waitOnClockFor(() -> TaskCenterManager.getInstance().taskList.data != null);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, yicuoti("q201", "q202", "q203")).setup();
        NewKaotiDetailBaseFragment fragment = fragmentOf(controller);
        // q201 right, q202 and q203 wrong; the card's submit shows the report.
        answerAll(fragment);
        waitOnClockFor(() -> fragment.bodyPager.getCurrentItem() == 1);
        fragment.cardView.findViewById(R.id.tv_kaoti_detail_footer_submit).performClick();
        waitOnClockFor(() -> fragment.bodyPager.getCurrentItem() == 2);
        assertTrue(Page3Support.screen(controller.get()).contains("|1|答对|2|答错|"));
        assertEquals(KaotiAnswerEntity.ANSWER_STATUS_RIGHT, fragment.answerMap.get(0).answerStatus);
        assertEquals(KaotiAnswerEntity.ANSWER_STATUS_WRONG, fragment.answerMap.get(1).answerStatus);
        assertEquals(KaotiAnswerEntity.ANSWER_STATUS_WRONG, fragment.answerMap.get(2).answerStatus);

        // Leaving, the daily task (答对N道试题) counts the right answer and logs it.
        controller.pause().stop().destroy();
        KaotiCorrectManager log = new KaotiCorrectManager();
        waitOnClockFor(() -> log.getKaotiById("q201", bduss));
        assertFalse(log.getKaotiById("q202", bduss));
        assertEquals(1, TaskCenterManager.getInstance().taskList.data.findDailyTask(TaskListEntity.RESOURCE.KAOTI).currentCount);
    }
}
