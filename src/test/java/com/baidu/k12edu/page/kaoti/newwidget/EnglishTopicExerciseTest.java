package com.baidu.k12edu.page.kaoti.newwidget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.widget.english.STExerciseKaotiFragment;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The English special-topic exercise, opened from the topic catalog. */
@RunWith(RobolectricTestRunner.class)
public class EnglishTopicExerciseTest {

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
    public void aTopicExerciseOpensAtItsProgressWithTheTopicsQuestions() throws Exception {
        // As SecondTopicCatalogActivity sends an exercise of a 专项练习 group, 3 of its questions done.
        Bundle bundle = new Bundle();
        bundle.putString("english_topic_bundle_lever1_id", "t1");
        bundle.putString("english_topic_bundle_lever2_id", "t12");
        bundle.putString("name", "单项选择");
        bundle.putString("id", "ekp1");
        bundle.putString("english_topic_bundle_shiti_type", "1");
        bundle.putInt("gotoPageIndex", 3);
        bundle.putBoolean("is_finish", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("english_topic_bundle_from", "english_second_topic_catalog_page")
                .putExtra("id", "ekp1").putExtra("sourseTabPage", 41).putExtra("from", 23).putExtras(bundle);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        STExerciseKaotiFragment fragment = KaotiDetailJobsTest.fragmentOf(controller);
        // The rest of the exercise from its fourth question: q204, q205 of the five.
        KaotiDetailJobsTest.waitFor(() -> fragment.kaotiAdapter.getCount() == 2);
        assertEquals("q204", fragment.answerMap.get(0).qid);
        assertEquals("q205", fragment.answerMap.get(1).qid);
        assertEquals("单项选择", fragment.pageTitle);
        assertEquals("1/2", ((TextView) controller.get().findViewById(R.id.tv_top_count)).getText().toString());
    }
}
