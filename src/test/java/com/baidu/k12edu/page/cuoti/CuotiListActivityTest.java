package com.baidu.k12edu.page.cuoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.cuoti.entity.CourseInfoEntity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CuotiListActivityTest {

    @Test
    public void theWrongQuestionsOfTheCourseFillThePageAndATapOpensOne() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小军").uid;
            JSONObject question = (JSONObject) server.store("kaoti").getJSONArray("questions").getJSONObject(0).clone();
            question.put("err_id", "e7");
            JSONObject errors = new JSONObject();
            errors.put(uid, new JSONArray(java.util.Collections.singletonList(question)));
            server.store("kaoti").put("errors", errors);

            // what page/personal/CuotiActivity sends for a course
            CourseInfoEntity course = new CourseInfoEntity();
            course.mId = "16";
            course.mName = "数学";
            final CuotiListActivity activity = Robolectric.buildActivity(CuotiListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CuotiListActivity.class).putExtra("CourseInfoEntity", course)).setup().get();
            assertEquals("数学错题本", ((android.widget.TextView) activity.findViewById(R.id.tv_titlebar_title)).getText().toString());

            final WebView page = Page3Support.find(activity.findViewById(R.id.viewPager_cuotilist), WebView.class);
            Page3Support.waitFor(() -> "file:///android_asset/errorlist.html".equals(shadowOf(page).getLastLoadedUrl()));
            shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/errorlist.html");
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.onErrorQuestionsLoad([{"));
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"err_id\":\"e7\""));

            shadowOf(page).getWebChromeClient().onJsAlert(page, "", "miti_app://{\"do\":\"detailAction\",\"index\":0}",
                    new JsResult(r -> { }));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(KaotiDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(34, detail.getIntExtra("from", 0));
            assertEquals(1, detail.getIntExtra("gotoPageIndex", 0));
            assertEquals("16", detail.getStringExtra("course_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachTabListsTheQuestionsOfItsType() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小军").uid;
            // as my?action=importErrQue keeps them: err_type is the ctype sent, 1 wrong, 2 favourite
            server.store("kaoti").put("errors", com.alibaba.fastjson.JSON.parseObject("{\"" + uid + "\":["
                    + "{\"id\":\"q101\",\"err_id\":\"e1\",\"course_id\":\"16\",\"err_type\":\"1\"},"
                    + "{\"id\":\"q102\",\"err_id\":\"e2\",\"course_id\":\"16\",\"err_type\":\"2\"}]}"));
            CourseInfoEntity course = new CourseInfoEntity();
            course.mId = "16";
            course.mName = "数学";
            CuotiListActivity activity = Robolectric.buildActivity(CuotiListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CuotiListActivity.class).putExtra("CourseInfoEntity", course)).setup().get();
            java.util.Map<Integer, String> shown = new java.util.TreeMap<Integer, String>();
            for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                CuotiAllFragment tab = (CuotiAllFragment) fragment;
                Page3Support.waitFor(() -> tab.dataSource != null);
                shown.put(tab.cuotiType, tab.dataSource.rawList.toString());
            }
            assertEquals(3, shown.size());
            assertTrue(shown.get(CuotiAllFragment.TYPE_ALL).contains("e1") && shown.get(CuotiAllFragment.TYPE_ALL).contains("e2"));
            assertTrue(shown.get(CuotiAllFragment.TYPE_WRONG).contains("e1") && !shown.get(CuotiAllFragment.TYPE_WRONG).contains("e2"));
            assertTrue(shown.get(CuotiAllFragment.TYPE_FAVORITE).contains("e2") && !shown.get(CuotiAllFragment.TYPE_FAVORITE).contains("e1"));
        } finally {
            server.stop();
        }
    }
}
