package com.baidu.k12edu.page.kaoti.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The reports' knowledge points count what was answered in them, part by part. */
@RunWith(RobolectricTestRunner.class)
public class ReportPointCountsTest {

    private static KnowledgePointEntity point(String... qids) {
        KnowledgePointEntity point = new KnowledgePointEntity();
        point.qidList = Arrays.asList(qids);
        return point;
    }

    private static KaotiAnswerEntity answer(String qid, int parts, String isCorrect) {
        KaotiAnswerEntity answer = new KaotiAnswerEntity();
        answer.qid = qid;
        answer.retryCount = parts;
        answer.answerEntity = JSON.parseObject("{\"isCorrect\":" + isCorrect + "}");
        return answer;
    }

    @Test
    public void eachPartOfAMultiPartQuestionCountsAndAPointWithNoAnswerGetsNoRate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // q1 has two parts, one right and one wrong; q2 is a plain question answered right.
        KaotiReportTaotiFooterView taoti = new KaotiReportTaotiFooterView(activity);
        taoti.answerEntities.put(0, answer("q1", 2, "[1,0]"));
        taoti.answerEntities.put(1, answer("q2", 0, "1"));
        KnowledgePointEntity both = point("q1", "q2");
        KnowledgePointEntity none = point("q9");
        new TaotiPointListListener(taoti).onDataLoaded(Arrays.asList(both, none), 2, null);
        assertEquals(Arrays.asList("1", "3", "66"), Arrays.asList(both.displayName, both.parentName, both.path));
        assertEquals(Arrays.asList("0", "0", "0"), Arrays.asList(none.displayName, none.parentName, none.path));

        KaotiReportFooterView report = new KaotiReportFooterView(activity);
        report.entityMap.put(0, answer("q1", 2, "[0,0]"));
        KnowledgePointEntity wrong = point("q1");
        new ReportListLoadListener(report).onDataLoaded(Collections.singletonList(wrong), 1, null);
        assertEquals(Arrays.asList("2", "2", "0"), Arrays.asList(wrong.displayName, wrong.parentName, wrong.path));
    }

    @Test
    public void aMultiPartAnswerIsSentWithItsResultAndPoints() {
        KaotiAnswerEntity answer = answer("q1", 2, "[1,1]");
        answer.correctResult = answer.answerEntity;
        answer.kpId3 = "k3";
        JSONObject json = answer.toKpJson();
        assertEquals(Arrays.asList(1, "k3"), Arrays.asList(json.get("answer"), json.get("kid3")));
    }

    @Test
    public void theAccuracyArcDrawsItsWholeTrack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View arc = LayoutInflater.from(activity).inflate(R.layout.layout_new_kaoti_detail_footer_view_report2_header, null)
                .findViewById(R.id.animationrunderprogress);
        Canvas canvas = new Canvas();
        arc.draw(canvas);
        // The grey track comes first: 280 degrees from 130.
        assertEquals(280f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0f);
    }

    @Test
    public void theAbilityBarIsRedrawnWhenItsValuesChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KaotiReportAbilityView bar = new KaotiReportAbilityView(activity);
        activity.setContentView(bar, new ViewGroup.LayoutParams(300, 16));
        shadowOf(activity.getMainLooper()).idle();
        shadowOf(bar).clearWasInvalidated();
        // New values on a bar already laid out at the same size.
        bar.setAbilityValues(40, 60, 100f);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shadowOf(bar).wasInvalidated());
    }

    @Test
    public void aReportsAdditionToTheErrorBookTellsItsCourseByName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A wrong answer as the question pages keep it for the report: the course's name in course.
        KaotiAnswerEntity answer = answer("q1", 0, "0");
        answer.courseId = 25;
        answer.course = "语文";
        EventBus.getDefault().register(this);
        new ReportFooterAddCallback(new KaotiReportFooterView(activity), Collections.singletonList(answer))
                .onSuccess(0, JSON.parseObject("{\"count\":{\"ins\":1,\"upd\":0}}"));
        EventBus.getDefault().unregister(this);
        assertEquals("语文", events.get(0).content);
    }

    private final List<DetailEvent> events = new ArrayList<>();

    /** What the error book's screens hear of an addition. */
    public void onEvent(DetailEvent event) {
        events.add(event);
    }
}
