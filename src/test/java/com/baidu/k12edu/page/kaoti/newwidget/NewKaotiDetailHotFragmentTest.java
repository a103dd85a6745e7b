package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailHotFragment;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The questions of a hot knowledge point (from 5), opened as HotActivity opens them from the
 * question reached: the point's questions from the API stand-in, from that one on.
 */
@RunWith(RobolectricTestRunner.class)
public class NewKaotiDetailHotFragmentTest {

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
    public void showsThePointsQuestionsFromThePointReached() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 5);
        bundle.putString("kpointId", "kp1");
        bundle.putInt("exam_detail_from_page_id", 3264);
        bundle.putInt("gotoPageIndex", 2);
        bundle.putBoolean("is_finish", false);
        bundle.putInt("sourseTabPage", 41);
        intent.putExtras(bundle);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final NewKaotiDetailHotFragment fragment = (NewKaotiDetailHotFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(6, fragment.totalCount);
        assertEquals("q103", fragment.getCurrentEntity().mId);
    }
}
