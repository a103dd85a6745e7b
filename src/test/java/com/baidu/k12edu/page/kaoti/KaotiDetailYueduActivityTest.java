package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The reading-mode question screen: the questions of a knowledge point, from the page asked for. */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailYueduActivityTest {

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
    public void showsThePointsQuestionsFromThePageAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailYueduActivity.class);
        intent.putExtra("kpointIds", "kp1");
        intent.putExtra("gotoPageIndex", 3);
        KaotiDetailYueduActivity activity = Robolectric.buildActivity(KaotiDetailYueduActivity.class, intent).setup().get();
        final KaotiDetailYueduFragment fragment = (KaotiDetailYueduFragment)
                activity.getSupportFragmentManager().findFragmentById(com.baidu.k12edu.R.id.detail_container);
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(6, fragment.adapter.getDataCount());
        assertEquals("q103", fragment.getCurrentEntity().mId);
    }
}
