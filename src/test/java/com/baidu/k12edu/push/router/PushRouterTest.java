package com.baidu.k12edu.push.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.k12edu.db.local.manager.QuestionProgressManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.personal.CuotiActivity;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A clicked push's action, as the main screen hands it to the router (push_uri). */
@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    private static Intent route(String action) {
        PushRouter.getInstance().jumpToDestination(action);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aWebPushOpensItsPage() {
        Intent started = route("{\"type\":1,\"message\":\"{\\\"url\\\":\\\"http://activity.example/apps/index\\\"}\"}");
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://activity.example/apps/index", started.getStringExtra("url"));
    }

    @Test
    public void theWrongQuestionsOpenOnlyForASignedInUser() {
        String cuoti = "{\"type\":8,\"message\":\"{}\"}";
        assertNull(route(cuoti));

        Application app = RuntimeEnvironment.getApplication();
        SapiAccountManager.getInstance().login(app, "小刚");
        assertEquals(CuotiActivity.class.getName(), route(cuoti).getComponent().getClassName());
    }

    @Test
    public void aQuestionPushGoesOnWhereTheChosenSubjectWasLeft() {
        // The second subject of the default choice (理数, course 16), four questions done of twenty.
        StorageFactory.getStorage().putInt("current_subject_index", 1);
        new QuestionProgressManager().updateProgress(16, 20, 4);

        Intent started = route("{\"type\":17,\"message\":\"{\\\"tab\\\":\\\"0\\\"}\"}");

        assertEquals(KaotiDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("16", started.getStringExtra("course_id"));
        assertEquals(4, started.getIntExtra("gotoPageIndex", -1));
    }
}
