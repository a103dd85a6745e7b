package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailExerciseFragment;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The quick exercise of a course (from 3), opened as the subject page opens it from the saved
 * progress: the course's questions from the API stand-in, from that question on.
 */
@RunWith(RobolectricTestRunner.class)
public class NewKaotiDetailExerciseFragmentTest {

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
    public void showsTheCoursesQuestionsFromTheProgressSaved() throws Exception {
        // SubjectFragment: 理数 (course 16), saved progress at question 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_finish", false);
        bundle.putInt("from", 3);
        bundle.putString("course_id", "16");
        bundle.putInt("exam_detail_from_page_id", 3263);
        bundle.putInt("gotoPageIndex", 3);
        bundle.putInt("sourseTabPage", 41);
        intent.putExtras(bundle);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final NewKaotiDetailExerciseFragment fragment = (NewKaotiDetailExerciseFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(6, fragment.totalCount);
        assertEquals("q104", fragment.getCurrentEntity().mId);
    }
}
