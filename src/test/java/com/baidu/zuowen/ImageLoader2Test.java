package com.baidu.zuowen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.standin.CircleStandIn;
import com.baidu.zuowen.ui.circle.CircleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The community's image loader, as the circle list uses it: a fling holds loads back until the
 * list stops, and a row given another picture drops the earlier one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    private ApiStandIn server;

    @Before
    public void startApi() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        CircleStandIn.running();
    }

    @After
    public void stopApi() {
        server.stop();
    }

    @Test
    public void aFlingOnTheCircleListHoldsPicturesUntilTheListStops() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class);
        intent.putExtra("common_param_1", false);
        intent.putExtra("common_param_2", "");
        final Activity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        CircleScreensTest.waitFor(() -> CircleScreensTest.screen(activity).contains("怎么写好开头"));
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.listview_bbs);
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);

        final ImageView picture = new ImageView(activity);
        ImageLoader2.getInstance(activity).displayImage(picture, "http://api.example/pic/2.png",
                new BitmapDisplayOptions());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(picture.getDrawable());

        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        CircleScreensTest.waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
    }
}
