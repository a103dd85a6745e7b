package com.baidu.k12edu.page.prediction;

import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PredictionActivityTest {
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** The intent of the point tab's prediction button: the header from the extras, the trend and question types from the server. */
    @Test
    public void showsThePredictedTypesOfAPoint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionActivity.class)
                .putExtra("id", "kp2").putExtra("type", "解答题").putExtra("score", 12).putExtra("chance", 80);
        final PredictionActivity activity = Robolectric.buildActivity(PredictionActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() != View.VISIBLE);
        String screen = screen(activity);
        assertTrue(screen, screen.contains("解答题|12|80"));
        assertTrue(screen, screen.contains("选择题") && screen.contains("北京卷") && screen.contains("浙江卷"));
    }
}
