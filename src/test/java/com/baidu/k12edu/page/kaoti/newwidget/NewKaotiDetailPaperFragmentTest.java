package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailPaperFragment;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * A paper in analysis mode (from 7), opened as the paper tab's list opens it: the paper's
 * questions from the API stand-in, a window at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class NewKaotiDetailPaperFragmentTest {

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
    public void showsThePapersQuestions() throws Exception {
        // PaperDetailClickListener: a paper of the paper tab's list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 7);
        Bundle bundle = new Bundle();
        bundle.putInt("soursePage", 38);
        bundle.putBoolean("isFromPaperTab", true);
        bundle.putString("paper_id", "p101");
        bundle.putString("paper_title", "2017年全国卷I数学（理）独家预测");
        bundle.putInt("sourseTabPage", 40);
        bundle.putInt("exam_detail_from_page_id", 3242);
        intent.putExtras(bundle);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final NewKaotiDetailPaperFragment fragment = (NewKaotiDetailPaperFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(6, fragment.totalCount);
        assertEquals("q101", fragment.getCurrentEntity().mId);
    }
}
