package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.answerAll;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.fragmentOf;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.pageOf;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailBookFragment;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailHotFragment;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailPaperFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The paper, book, hot point, fuben, ability and one-to-one unit test modes of KaotiDetailActivity (from 5, 7, 24, 27,
 * 29, 32, 47, 48),
 * opened as their callers open them.
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailModesTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** Opens the mode and waits for its questions; answers the ids of the questions shown. */
    private static NewKaotiDetailBaseFragment open(Intent intent, String... qids) throws Exception {
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        NewKaotiDetailBaseFragment fragment = fragmentOf(controller);
        waitFor(() -> fragment.kaotiAdapter.getCount() == qids.length && fragment.answerMap.size() == qids.length);
        for (int i = 0; i < qids.length; i++) {
            assertEquals(qids[i], fragment.answerMap.get(i).qid);
        }
        return fragment;
    }

    /** Opens a mode that loads its questions a window at a time; checks its page and the question shown first. */
    private static void openWindowed(Intent intent, Class<?> page, String first) throws Exception {
        NewKaotiDetailBaseFragment fragment = fragmentOf(Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup());
        assertEquals(page, fragment.getClass());
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(6, fragment.totalCount);
        assertEquals(first, fragment.getCurrentEntity().mId);
    }

    /** The extras that the paper screens send (each caller adds its course and page id). */
    private static Intent paper(int from, int soursePage, String paperId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("soursePage", soursePage);
        bundle.putBoolean("isFromPaperTab", true);
        bundle.putString("paper_id", paperId);
        bundle.putString("paper_title", title);
        bundle.putInt("sourseTabPage", 40);
        return new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class).putExtra("from", from).putExtras(bundle);
    }

    @Test
    public void aForecastPaperShowsItsQuestions() throws Exception {
        // NewYucePaperActivity's start button, for a paper of the paper tab's forecast row.
        open(paper(47, 47, "p101", "2017年全国卷I数学（理）独家预测").putExtra("course_name", "理数")
                .putExtra("exam_detail_from_page_id", 3225), "q101", "q102", "q103", "q104", "q105", "q106");
    }

    @Test
    public void a2016RealPaperShowsItsQuestions() throws Exception {
        // HistoryExamsActivity's zhenti item of 2016 (ExamItemClickListener).
        open(paper(48, 37, "p102", "2016年北京卷数学（理）真题").putExtra("course", "理数").putExtra("course_id", 16)
                .putExtra("exam_detail_from_page_id", 3240), "q101", "q102", "q103", "q104", "q105", "q106");
    }

    @Test
    public void anAbilitySetShowsTheQuestionsOfTheAbility() throws Exception {
        // CuotiSetActivity's start button.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 27);
        bundle.putString("abilityId", "a1");
        bundle.putString("kaoti", "");
        bundle.putString("courseid", "");
        bundle.putString("course", "");
        bundle.putString("course_id", "16");
        bundle.putInt("sourseTabPage", 42);
        open(new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class).putExtras(bundle), "q102", "q104", "q106");
    }

    @Test
    public void aUnitTestOfThePlanHistoryShowsOnlyTheQuestionsOfItsUnit() throws Exception {
        // PlanDetailActivity's summary card, for the unit 2401 of the 英语 (24) plan.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("course_id", "24");
        bundle.putString("unit_id", "2401");
        bundle.putInt("sourseTabPage", 44);
        open(new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class).putExtra("from", 32).putExtras(bundle),
                "q201", "q202", "q203", "q204", "q205");
    }

    @Test
    public void aFubenIsAnsweredAndItsSignedAnswersEarnItsWealth() throws Exception {
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
        // A fuben of the exam tab that can be answered (type 6).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 24).putExtra("course_id", "16").putExtra("fuben_id", "1")
                .putExtra("fuben_name", "数学副本").putExtra("fuben_type", 6);
        NewKaotiDetailBaseFragment fragment = open(intent, "q101", "q103");
        answerAll(fragment);
        waitFor(() -> fragment.bodyPager.getCurrentItem() == 1);

        fragment.cardView.findViewById(R.id.tv_kaoti_detail_footer_submit).performClick();
        waitFor(() -> fragment.bodyPager.getCurrentItem() == 2);
        JSONObject sent = api.store("kaotisets").getJSONArray("fubenAnswers").getJSONObject(0);
        assertEquals(uid, sent.getString("uid"));
        assertEquals(2, sent.getJSONArray("answer_list").size());
        // The report shows the fuben's wealth that the stand-in answered.
        TextView wealth = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_body_wealth);
        assertEquals("财富值+5", wealth.getText().toString());
        // The report that the answer opens sends nothing more: one tap, one post kept.
        Thread.sleep(500);
        assertEquals(1, api.store("kaotisets").getJSONArray("fubenAnswers").size());
    }

    @Test
    public void aPaperOfThePaperTabShowsItsQuestionsAWindowAtATime() throws Exception {
        // PaperDetailClickListener: a paper of the paper tab's list, in analysis mode.
        openWindowed(paper(7, 38, "p101", "2017年全国卷I数学（理）独家预测").putExtra("exam_detail_from_page_id", 3242),
                NewKaotiDetailPaperFragment.class, "q101");
    }

    @Test
    public void aPaperInAnalysisRecordsTheSubQuestionViewedOnTheQuestionLeft() throws Exception {
        NewKaotiDetailBaseFragment fragment = fragmentOf(Robolectric.buildActivity(KaotiDetailActivity.class,
                paper(7, 38, "p101", "2017年全国卷I数学（理）独家预测").putExtra("exam_detail_from_page_id", 3242)).setup());
        waitFor(() -> fragment.answerMap.get(0) != null && fragment.kaotiAdapter.getPrimaryView() != null);
        WebView page = pageOf(fragment);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // The first question has three sub-questions; the report's tap on the third opened it in analysis.
        fragment.answerMap.get(0).retryCount = 3;
        fragment.queStatus = NewKaotiDetailBaseFragment.QueStatus.ANALYSIS;
        fragment.currentWebState.subIndex = 2;
        fragment.kaotiPager.setCurrentItem(1);
        Field keys = NewKaotiDetailBaseFragment.class.getDeclaredField("pendingAnswerKeys");
        keys.setAccessible(true);
        assertTrue(keys.get(fragment).toString(), ((List<?>) keys.get(fragment)).contains("q101_2"));
    }

    /** QrDispatcher, a book code. */
    private static Intent book(String paperId, String courseId, String course) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 29);
        bundle.putString("paper_id", paperId);
        bundle.putString("course_id", courseId);
        bundle.putString("course", course);
        bundle.putString("paper_title", course);
        return new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class).putExtra("from", 29)
                .putExtra("sourseTabPage", 44).putExtras(bundle);
    }

    @Test
    public void aScannedBookCodeShowsItsPapersQuestions() throws Exception {
        openWindowed(book("p101", "16", "理数"), NewKaotiDetailBookFragment.class, "q101");
    }

    @Test
    public void aBooksReportShowsThePointsOfItsEvaluation() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        NewKaotiDetailBaseFragment fragment = open(book("p103", "24", "英语"), "q201", "q202", "q203", "q204", "q205");
        answerAll(fragment);
        waitFor(() -> fragment.bodyPager.getCurrentItem() == 1);
        fragment.cardView.findViewById(R.id.tv_kaoti_detail_footer_submit).performClick();
        waitFor(() -> fragment.bodyPager.getCurrentItem() == 2);
        // The evaluation of the answers names the paper's point under 考点分析.
        ListView report = (ListView) fragment.getView().findViewById(R.id.lv_kaoti_detail_footer_report);
        waitFor(() -> {
            Page3Support.scroll(report, true);
            return Page3Support.screen(fragment.getActivity()).contains("考点分析|动词时态");
        });
    }

    @Test
    public void aHotPointShowsItsQuestionsFromTheOneReached() throws Exception {
        // HotActivity, from the question reached.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 5);
        bundle.putString("kpointId", "kp1");
        bundle.putInt("exam_detail_from_page_id", 3264);
        bundle.putInt("gotoPageIndex", 2);
        bundle.putBoolean("is_finish", false);
        bundle.putInt("sourseTabPage", 41);
        openWindowed(new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class).putExtras(bundle),
                NewKaotiDetailHotFragment.class, "q103");
    }
}
