package com.baidu.k12edu.page.kaoti.newwidget;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.NewKaotiDetailCuotiExerciseFragment;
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
 * Wrong-question practice (from 19), opened as CuotiListActivity's practice button opens it: the
 * user's wrong questions of the course, from the error book the API stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class NewKaotiDetailCuotiExerciseFragmentTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小芳").uid;
        JSONObject kaoti = api.store("kaoti");
        synchronized (kaoti) {
            JSONObject errors = new JSONObject();
            errors.put(uid, com.alibaba.fastjson.JSON.parseArray("[{\"id\":\"q105\",\"err_id\":\"e1\",\"course_id\":16},"
                    + "{\"id\":\"q203\",\"err_id\":\"e2\",\"course_id\":24},{\"id\":\"q106\",\"err_id\":\"e3\",\"course_id\":16}]"));
            kaoti.put("errors", errors);
        }
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void practisesTheCoursesWrongQuestions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 19);
        intent.putExtra("course_id", "16");
        intent.putExtra("exam_detail_from_page_id", 3135);
        intent.putExtra("sourseTabPage", 42);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final NewKaotiDetailCuotiExerciseFragment fragment = (NewKaotiDetailCuotiExerciseFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals(2, fragment.totalCount);
        assertEquals("q105", fragment.getCurrentEntity().mId);
        assertEquals("e1", ((CuotiDetailEntity) fragment.getCurrentEntity()).mErrorId);
    }
}
