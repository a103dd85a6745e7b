package com.baidu.k12edu.page.kaoti.newwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.KnowledgeCardSkillDetailActivity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiTypeUtil;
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

import java.time.Duration;
import java.util.concurrent.Callable;

/** The question pages of KaotiDetailActivity, driven as their launchers and their pages do. */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailJobsTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    public static <T> T fragmentOf(ActivityController<KaotiDetailActivity> controller) {
        return (T) controller.get().getSupportFragmentManager().findFragmentByTag("currentFragment");
    }

    /** Runs the main looper, its clock moving on, until the condition holds (answers come on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The WebView of the question on screen. */
    static WebView pageOf(NewKaotiDetailBaseFragment fragment) {
        return ((NewKaotiDetailView) fragment.kaotiAdapter.getPrimaryView()).getWebView();
    }

    /** What the question page sends through prompt(). */
    static void prompt(WebView page, String message) {
        shadowOf(page).getWebChromeClient().onJsPrompt(page, "", message, "", new JsPromptResult(result -> { }));
    }

    /**
     * Loads each question page in turn and answers it as the page does: the first right, the
     * others wrong (a subjective one grades each part); the last answer opens the card.
     */
    static void answerAll(NewKaotiDetailBaseFragment fragment) throws Exception {
        waitFor(() -> fragment.kaotiAdapter.getCount() > 0 && fragment.kaotiAdapter.getPrimaryView() != null);
        int count = fragment.kaotiAdapter.getCount();

        for (int i = 0; i < count; i++) {
            WebView page = pageOf(fragment);
            shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.onBdjsonLoad("));
            String right = i == 0 ? "1" : "0";
            if (KaotiTypeUtil.isSubjectiveType(fragment.answerMap.get(i).templateType)) {
                right = "[" + right + "]";
            }
            String grading = "{\"score\":" + right + ",\"isCorrect\":" + right + "}";
            prompt(page, "{\"action\":\"" + (i == count - 1 ? "feedReqAnswserLastOne" : "feedReqAnswser")
                    + "\",\"options\":" + grading + "}");
            if (i < count - 1) {
                prompt(page, "{\"action\":\"queSubmit\",\"options\":{}}");
                int next = i + 1;
                waitFor(() -> fragment.kaotiPager.getCurrentItem() == next && pageOf(fragment) != page);
            }
        }
    }

    @Test
    public void aSubjectsPracticeGoesOnFromTheSavedQuestionAndEndsOnTheReport() throws Exception {
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
        // As the point tab's subject page sends it: 理数 (course 16), progress saved at question 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("is_finish", false).putExtra("from", 3).putExtra("course_id", "16")
                .putExtra("exam_detail_from_page_id", 3263).putExtra("gotoPageIndex", 3).putExtra("sourseTabPage", 41);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        NewKaotiDetailBaseFragment fragment = fragmentOf(controller);
        // The questions from the fourth on.
        waitFor(() -> fragment.answerMap.size() == 3);
        assertEquals("q104", fragment.answerMap.get(0).qid);
        answerAll(fragment);
        // The page's skill link opens the skill page with its url.
        prompt(pageOf(fragment), "{\"action\":\"openWebView\",\"options\":{\"url\":\"http://exam.example/skill\"}}");
        Intent skill = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(KnowledgeCardSkillDetailActivity.class.getName(), skill.getComponent().getClassName());
        assertEquals("http://exam.example/skill", skill.getStringExtra("url"));
        assertEquals(KaotiAnswerEntity.ANSWER_STATUS_RIGHT, fragment.answerMap.get(0).answerStatus);
        assertEquals(KaotiAnswerEntity.ANSWER_STATUS_WRONG, fragment.answerMap.get(1).answerStatus);
        waitFor(() -> fragment.bodyPager.getCurrentItem() == 1);
        assertTrue(Page3Support.screen(controller.get()).contains("答题卡"));

        fragment.cardView.findViewById(R.id.tv_kaoti_detail_footer_submit).performClick();
        waitFor(() -> fragment.bodyPager.getCurrentItem() == 2);
        // The report uploads the answer sheet of the signed-in user.
        waitFor(() -> {
            synchronized (api.store("kaoti")) {
                return api.store("kaoti").getJSONArray("sheets") != null;
            }
        });
        assertEquals(uid, api.store("kaoti").getJSONArray("sheets").getJSONObject(0).getString("uid"));
        assertFalse(controller.get().isFinishing());

        // With no share dialog to show (no level name yet), Back leaves the report with the answers sent once.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        waitFor(() -> {
            synchronized (api.store("kaoti")) {
                return api.store("kaoti").getJSONArray("answers") != null;
            }
        });
        assertEquals(1, api.store("kaoti").getJSONArray("answers").size());
    }

    @Test
    public void theErrorBookShowsTheUsersWrongQuestionsAndDeletesOne() throws Exception {
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
        // A fresh assets manager, whatever an earlier test left in the process-wide one.
        PersonalAssetsManager.getInstance().clearInstance();
        // Two wrong questions in the user's error book on the server.
        JSONObject kaoti = api.store("kaoti");
        JSONArray book = new JSONArray();
        for (Object question : kaoti.getJSONArray("questions").subList(0, 2)) {
            JSONObject error = (JSONObject) ((JSONObject) question).clone();
            error.put("err_id", "e" + book.size());
            error.put("err_type", "1");
            book.add(error);
        }
        JSONObject errors = new JSONObject();
        errors.put(uid, book);
        kaoti.put("errors", errors);
        // As the error list sends it for its first question.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 34).putExtra("cuoti_type", 1).putExtra("gotoPageIndex", 1)
                .putExtra("course_id", "16").putExtra("sourseTabPage", 42);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        NewCuotiSetDetailFragment fragment = fragmentOf(controller);
        waitFor(() -> fragment.kaotiAdapter.getCount() == 2);
        assertEquals(0, fragment.mainPager.getCurrentItem());
        assertEquals(NewCuotiDetailBaseFragment.QueStatus.ANALYSIS, fragment.queStatus);

        // Shared to WeChat friends with the question's share link.
        controller.get().findViewById(R.id.iv_collect_share_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).performClick();
        assertTrue(SocialShare.shared().toString().contains("mitishare.html?qid=q101&from=weixin"));
        // The day's first share earns its wealth.
        waitFor(() -> api.store("assets").containsKey("user_" + uid)
                && api.store("assets").getJSONObject("user_" + uid).getJSONObject("wealth").getBooleanValue("has_share"));
        Thread.sleep(350);

        fragment.collectButton.performClick();
        fragment.deleteDialog.findViewById(R.id.tv_dialog_ok_btn).performClick();
        waitFor(() -> book.size() == 1);
        assertEquals("e1", book.getJSONObject(0).getString("err_id"));

        // The answer-card button opens the card of what is left.
        Thread.sleep(350);
        controller.get().findViewById(R.id.iv_jump_kaoticard).performClick();
        assertEquals(1, fragment.mainPager.getCurrentItem());
    }

    @Test
    public void theWritingExerciseLoadsItsNextWindowAsItPagesOn() throws Exception {
        // As the English level-2 list sends a writing topic (native pages off: from 20).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 20).putExtra("kpointId", "kp1").putExtra("kaoti", "写作")
                .putExtra("gotoPageIndex", 0).putExtra("sourseTabPage", 41);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        NewKaotiDetailBaseFragment fragment = fragmentOf(controller);
        waitFor(() -> fragment.kaotiAdapter.getCount() == 5 && fragment.kaotiAdapter.getPrimaryView() != null);
        WebView page = pageOf(fragment);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        prompt(page, "{\"action\":\"feedReqAnswser\",\"options\":{\"score\":1,\"isCorrect\":1}}");

        // Paging to the last loaded question fetches the rest of the point (6 questions); the
        // answer already given stays.
        fragment.kaotiPager.setCurrentItem(4);
        waitFor(() -> fragment.kaotiAdapter.getCount() == 6);
        assertEquals(6, fragment.answerMap.size());
        assertEquals("q106", fragment.answerMap.get(5).qid);
        assertEquals(1, fragment.answerMap.get(0).correctResult.getIntValue("isCorrect"));
    }
}
