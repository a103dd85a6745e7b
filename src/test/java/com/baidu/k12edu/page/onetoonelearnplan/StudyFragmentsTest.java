package com.baidu.k12edu.page.onetoonelearnplan;

import static com.baidu.k12edu.Page3Support.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The 1-to-1 plan's evaluation (from 31) and unit test (from 32) question pages, opened as the plan tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class StudyFragmentsTest {
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
    }

    @After
    public void stop() {
        api.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static KaotiDetailActivity open(int from, String extraKey, Object extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class).putExtra("from", from)
                .putExtra("course_id", "16").putExtra("course", "理数").putExtra("exam_detail_from_page_id", 3134)
                .putExtra("sourseTabPage", 44);
        if (extra instanceof Integer) {
            intent.putExtra(extraKey, (Integer) extra).putExtra("unit_id", "1");
        } else {
            intent.putExtra(extraKey, (String) extra);
        }
        return Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
    }

    private static boolean showsAQuestion(KaotiDetailActivity activity) {
        WebView page = find(activity.getWindow().getDecorView(), WebView.class);
        return page != null && String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("new_kaoti_template.html");
    }

    @Test
    public void evaluationAndUnitTestShowTheirQuestions() throws Exception {
        final KaotiDetailActivity evaluation = open(31, "restart", "0");
        waitFor(() -> showsAQuestion(evaluation));
        final KaotiDetailActivity unitTest = open(32, "type", 3);
        waitFor(() -> showsAQuestion(unitTest));
    }

    /** An evaluation that the server says is finished says so and closes. */
    @Test
    public void aFinishedEvaluationCloses() throws Exception {
        api.on(ApiStandIn.API_HOST, "/k12/oneonone/getque", (ApiStandIn.Endpoint) request -> ApiStandIn.ok(JSON.parseObject("{\"is_finish\":1}")));
        final KaotiDetailActivity evaluation = open(31, "restart", "0");
        waitFor(evaluation::isFinishing);
        assertEquals("理数评测已完成，请重新开始学习计划", ShadowToast.getTextOfLatestToast());
        assertTrue(!showsAQuestion(evaluation));
    }
}
