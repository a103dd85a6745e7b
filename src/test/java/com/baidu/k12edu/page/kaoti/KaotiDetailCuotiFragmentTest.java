package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Wrong-question detail (from 18): the user's error book of a course from the API stand-in, in
 * analysis; the delete button removes the question on screen from the book.
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailCuotiFragmentTest {

    private ApiStandIn api;
    private JSONArray book;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小芳").uid;
        JSONObject kaoti = api.store("kaoti");
        synchronized (kaoti) {
            // Three questions of the bank answered wrong (error type 1), with the answer given.
            book = new JSONArray();
            for (Object question : kaoti.getJSONArray("questions").subList(0, 3)) {
                JSONObject error = (JSONObject) ((JSONObject) question).clone();
                error.put("err_id", "e" + (book.size() + 1));
                error.put("err_type", "1");
                error.put("err_answer", "B");
                book.add(error);
            }
            JSONObject errors = new JSONObject();
            errors.put(uid, book);
            kaoti.put("errors", errors);
        }
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void showsTheWrongQuestionsAndDeletesOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 18).putExtra("course_id", "2").putExtra("cuoti_type", 1)
                .putExtra("gotoPageIndex", 1);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final KaotiDetailCuotiFragment fragment = (KaotiDetailCuotiFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(3, fragment.footLimit);
        assertEquals("e1", ((CuotiDetailEntity) fragment.getCurrentEntity()).mErrorId);
        assertEquals("1/3", fragment.indicatorView.getText().toString());
        // The template page has loaded: it is handed the question with the wrong answer given.
        WebView page = find(fragment.adapter.getCurrentView(), WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        String shown = shadowOf(page).getLastLoadedUrl();
        assertTrue(shown, shown.contains("集合{1,2}的子集个数是") && shown.contains("\"selected\":\"B\""));

        fragment.collectButton.performClick();
        fragment.deleteDialog.findViewById(R.id.tv_dialog_ok_btn).performClick();
        waitOnClockFor(() -> book.size() == 2 && fragment.footLimit == 2);
        assertEquals("e2", book.getJSONObject(0).getString("err_id"));
        assertEquals("e2", ((CuotiDetailEntity) fragment.getCurrentEntity()).mErrorId);
        assertEquals("1/2", fragment.indicatorView.getText().toString());
    }
}
