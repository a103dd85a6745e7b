package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailBookFragment;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * A book's paper (from 29), opened as a scanned book code opens it: the paper's questions from
 * the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewKaotiDetailBookFragmentTest {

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
    public void showsTheBooksPaperQuestions() throws Exception {
        // QrDispatcher, a book code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 29);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 29);
        bundle.putString("paper_id", "p101");
        bundle.putString("course_id", "16");
        bundle.putString("course", "理数");
        bundle.putString("paper_title", "理数");
        intent.putExtra("sourseTabPage", 44);
        intent.putExtras(bundle);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final NewKaotiDetailBookFragment fragment = (NewKaotiDetailBookFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(6, fragment.totalCount);
        assertEquals("q101", fragment.getCurrentEntity().mId);
    }
}
