package com.baidu.k12edu.page.personal;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshGridView;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrong-question courses of the personal tab: counts from the server, pulled down again after more were kept. */
@RunWith(RobolectricTestRunner.class)
public class CuotiActivityTest {

    private static void addWrongQuestion(JSONArray errors, String id) {
        JSONObject error = new JSONObject();
        error.put("id", id);
        error.put("course_id", "16");
        error.put("course", "数学");
        errors.add(error);
    }

    @Test
    public void showsTheCourseCountsAndAPullReloadsThem() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
            JSONArray errors = new JSONArray();
            addWrongQuestion(errors, "q1");
            JSONObject byUser = new JSONObject();
            byUser.put(uid, errors);
            api.store("kaoti").put("errors", byUser);

            final CuotiActivity activity = Robolectric.buildActivity(CuotiActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CuotiActivity.class)).setup().get();
            waitFor(() -> screen(activity).contains("数学|共1题"));

            addWrongQuestion(errors, "q2");
            PullToRefreshGridView grid = find(activity.getWindow().getDecorView(), PullToRefreshGridView.class);
            long t = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            for (int i = 1; i <= 10; i++) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + 50 * i, 0));
            }
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
            waitFor(() -> screen(activity).contains("数学|共2题") && !grid.isRefreshing());
        } finally {
            api.stop();
        }
    }
}
