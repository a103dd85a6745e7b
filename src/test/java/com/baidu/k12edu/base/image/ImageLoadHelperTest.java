package com.baidu.k12edu.base.image;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ImageLoadHelperTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        // the loader is process-wide: screens run before may have switched its fade-in off
        ImageLoadHelper.getInstance().setmIsFadeIn(true);
    }

    @After
    public void stop() {
        api.stop();
    }


    @Test
    public void aViewShowsTheDefaultImageWhileLoadingAndTheErrorImageWhenItFails() throws Exception {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadHelper.getInstance().loadImage("http://www.it165.net/none.png", view, 0, 0,
                R.drawable.ic_launcher, R.drawable.ic_share);
        assertEquals(R.drawable.ic_launcher, shadowOf(view.getDrawable()).getCreatedFromResId());

        waitOnClockFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.ic_share);
    }
}
