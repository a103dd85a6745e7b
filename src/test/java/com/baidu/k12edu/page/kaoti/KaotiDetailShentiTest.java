package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;


/**
 * The "shenti" mode of the question detail screen (from 4), opened as ShentiActivity opens it:
 * the questions of the chosen subject, a wrong answer that goes to the error book, a favourite,
 * and the answers uploaded on leaving, kept by the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailShentiTest {

    private ApiStandIn api;
    private String uid;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void showsTheSubjectsQuestionsAndKeepsAWrongAnswerAndAFavourite() throws Exception {
        // ShentiActivity.openKaotiDetail: science (1), mathematics (0), grade 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("shenti_all_country_percent", "");
        intent.putExtra("shenti_personal_setting", "1:0:0");
        intent.putExtra("exam_detail_from_page_id", 3139);
        intent.putExtra("sourseTabPage", 44);
        final KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final KaotiDetailShentiFragment fragment = (KaotiDetailShentiFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null && fragment.adapter.getPrimaryView() != null);

        TextView indicator = (TextView) activity.findViewById(R.id.tv_page_indicator);
        assertEquals("q101", fragment.getCurrentEntity().mId);
        assertTrue(indicator.getText().toString(), indicator.getText().toString().endsWith("6"));

        // The template page has loaded: the fragment hands it the question to show.
        WebView page = find(fragment.adapter.getPrimaryView(), WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        String shown = shadowOf(page).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("javascript:window.onBdjsonLoad(") && shown.contains("集合{1,2}的子集个数是"));

        // The page reports a wrong answer (result 1) through its alert bridge.
        JsResult.ResultReceiver receiver = (JsResult.ResultReceiver) java.lang.reflect.Proxy.newProxyInstance(
                JsResult.class.getClassLoader(), new Class<?>[] {JsResult.ResultReceiver.class}, (p, m, a) -> null);
        JsResult result = ReflectionHelpers.callConstructor(JsResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(),
                "miti_app://{\"do\":\"submit\",\"selected\":\"B\",\"result\":1}", result);
        final JSONObject kaoti = api.store("kaoti");
        waitOnClockFor(() -> {
            synchronized (kaoti) {
                return kaoti.getJSONObject("errors") != null && kaoti.getJSONObject("errors").getJSONArray(uid) != null;
            }
        });
        synchronized (kaoti) {
            JSONArray errors = kaoti.getJSONObject("errors").getJSONArray(uid);
            assertEquals("q101", errors.getJSONObject(0).getString("id"));
            assertEquals("B", errors.getJSONObject(0).getString("err_answer"));
        }

        // The favourite button collects the question shown.
        activity.findViewById(R.id.iv_collect).performClick();
        waitOnClockFor(() -> fragment.getCurrentEntity().mIsCollect);
        JSONObject favourites = api.store("favourites");
        synchronized (favourites) {
            assertEquals("q101", favourites.getJSONArray(uid).getJSONObject(0).getString("id"));
        }

        // Leaving the page uploads the answers given, the wrong one with status 2.
        activity.onBackPressed();
        waitOnClockFor(() -> {
            synchronized (kaoti) {
                return kaoti.getJSONArray("answers") != null;
            }
        });
        synchronized (kaoti) {
            JSONObject answer = kaoti.getJSONArray("answers").getJSONArray(0).getJSONObject(0);
            assertEquals("q101", answer.getString("qid"));
            assertEquals(2, answer.getIntValue("status"));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongAnswerAddedToTheErrorBookTellsItsCourseByName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("shenti_personal_setting", "1:0:0");
        final KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final KaotiDetailShentiFragment fragment = (KaotiDetailShentiFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        // A wrong answer as the point and hot pages keep it: the course's name in course.
        KaotiAnswerEntity answer = new KaotiAnswerEntity();
        answer.qid = "q201";
        answer.courseId = 25;
        answer.course = "语文";
        EventBus.getDefault().register(this);
        new KaotiDetailAddCuotiCallback(fragment, Collections.singletonList(answer)).onSuccess(0, null);
        EventBus.getDefault().unregister(this);
        assertEquals("25", events.get(0).title);
        assertEquals("语文", events.get(0).content);
    }

    private final List<DetailEvent> events = new ArrayList<>();

    /** What the error book's screens hear of an addition. */
    public void onEvent(DetailEvent event) {
        events.add(event);
    }
}
