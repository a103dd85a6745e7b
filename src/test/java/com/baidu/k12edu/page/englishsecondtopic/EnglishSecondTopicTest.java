package com.baidu.k12edu.page.englishsecondtopic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ProgressEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest;
import com.baidu.k12edu.standin.ApiStandIn;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The English second-level topic and its catalog, from the topic the English page opens. */
@RunWith(RobolectricTestRunner.class)
public class EnglishSecondTopicTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTopicShowsItsTopicsAndOpensItsGrammarPractice() throws Exception {
        ActivityController<SecondTopicActivty> controller = openTopic();
        SecondTopicActivty activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_second_topic_list);
        assertEquals("校园生活", text(activity, R.id.tv_chinese_title_topic));
        assertEquals("语法：一般现在时", text(activity, R.id.tv_grammer_content));

        TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_topic_title);
        assertEquals("校园活动", row.getText().toString());
        activity.findViewById(R.id.ll_grammer_topic).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaotiDetailActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(21, practice.getIntExtra("from", 0));
        assertEquals("t1", practice.getStringExtra("kpointId"));
        assertEquals("一般现在时", practice.getStringExtra("kaoti"));
        controller.destroy();
    }

    private static ActivityController<SecondTopicActivty> openTopic() throws Exception {
        // As the English page (main/point/EnglishFragment) opens a topic.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondTopicActivty.class).putExtra("topicid", "t1");
        ActivityController<SecondTopicActivty> controller = Robolectric.buildActivity(SecondTopicActivty.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.lv_second_topic_list);
        KaotiDetailJobsTest.waitFor(() -> list.getAdapter().getCount() == 3);
        return controller;
    }

    private static ActivityController<SecondTopicCatalogActivity> openCatalog(Intent intent) throws Exception {
        ActivityController<SecondTopicCatalogActivity> controller = Robolectric.buildActivity(SecondTopicCatalogActivity.class, intent).setup();
        ExpandableListView list = controller.get().findViewById(R.id.el_topic_list);
        KaotiDetailJobsTest.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        return controller;
    }

    @Test
    public void aCatalogShowsProgressOpensItsExercisesAndKeepsWhatIsDone() throws Exception {
        // The topic screen opens the catalog of 校园活动 and stays beneath it.
        ActivityController<SecondTopicActivty> topic = openTopic();
        ListView topicList = topic.get().findViewById(R.id.lv_second_topic_list);
        topicList.performItemClick(null, 1, 1);
        Intent intent = shadowOf(topic.get()).getNextStartedActivity();
        ActivityController<SecondTopicCatalogActivity> controller = openCatalog(intent);
        SecondTopicCatalogActivity activity = controller.get();
        ExpandableListView list = activity.findViewById(R.id.el_topic_list);
        assertEquals("3.1万人在学", text(activity, R.id.tv_people_learn_view));
        assertEquals("学习进度 : 3/7", text(activity, R.id.tv_learn_progress_view));

        // 话题阅读's 短文理解 (one question a page) and 专项练习's 单项选择, 3 of 5 done.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(22, reading.getIntExtra("from", 0));
        assertEquals("ekp2", reading.getStringExtra("kpointId"));
        list.getExpandableListAdapter().getChildView(1, 0, true, null, list).performClick();
        Intent exercise = shadowOf(activity).getNextStartedActivity();
        assertEquals(23, exercise.getIntExtra("from", 0));
        assertEquals("ekp1", exercise.getStringExtra("id"));
        assertEquals(3, exercise.getIntExtra("gotoPageIndex", -1));

        // The exercise reports its fourth question done: one more on the catalog and on the topic.
        EventBus.getDefault().post(new ProgressEvent(getClass(), "ekp1", 4, 5));
        assertEquals("学习进度 : 4/7", text(activity, R.id.tv_learn_progress_view));
        TextView topicProgress = topicList.getAdapter().getView(1, null, topicList).findViewById(R.id.tv_topic_progress);
        assertEquals("4/7", topicProgress.getText().toString());
        controller.destroy();

        // Opened again, the catalog keeps what was done on this device.
        ActivityController<SecondTopicCatalogActivity> again = openCatalog(intent);
        assertEquals("学习进度 : 4/7", text(again.get(), R.id.tv_learn_progress_view));
        again.destroy();
        topic.destroy();
    }
}
