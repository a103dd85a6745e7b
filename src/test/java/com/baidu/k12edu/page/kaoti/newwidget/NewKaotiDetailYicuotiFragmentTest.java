package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailYicuotiFragment;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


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
        api.stop();
    }

    @Test
    public void showsTheQuestionsOfTheIdsSent() throws Exception {
        // ExamItemClickListener, the 易错题 branch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 9);
        Bundle bundle = new Bundle();
        bundle.putInt("exam_detail_from_page_id", 3120);
        bundle.putInt("sourseTabPage", 40);
        bundle.putInt("soursePage", 37);
        bundle.putBoolean("isFromPaperTab", true);
        bundle.putString("yiCuoTiName", "数学易错题");
        bundle.putStringArray("kaotiIds", new String[] {"q104", "q202"});
        bundle.putString("yicuo_total", "2");
        intent.putExtras(bundle);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final NewKaotiDetailYicuotiFragment fragment = (NewKaotiDetailYicuotiFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(2, fragment.totalCount);
        assertEquals("q104", fragment.getCurrentEntity().mId);
    }
}
