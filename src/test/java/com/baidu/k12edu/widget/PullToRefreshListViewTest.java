package com.baidu.k12edu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The pull rules the list screens rest on: a long enough pull in a permitted direction refreshes. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView listView;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new PullToRefreshListView(activity);
        activity.setContentView(listView);
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        // As the zuowen lists set it: pull down refreshes, pull up loads more.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesUntilComplete() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        drag(100, 600);
        assertEquals("[down]", calls.toString());
        assertTrue(listView.isRefreshing());
        assertEquals("正在刷新", listView.getHeaderLayout().getLabel().toString());

        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
        assertEquals(0, listView.getScrollY());
        drag(100, 600);
        assertEquals("[down, down]", calls.toString());
    }

    @Test
    public void modeDecidesWhichPullsRefresh() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(600, 100);
        assertEquals("[]", calls.toString());

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        drag(600, 100);
        assertEquals("[up]", calls.toString());
        listView.onRefreshComplete();

        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(100, 600);
        drag(600, 100);
        assertEquals("[up]", calls.toString());
    }

    @Test
    public void shortPullSnapsBackWithoutRefresh() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        drag(100, 180);
        assertEquals("[]", calls.toString());
        assertFalse(listView.isRefreshing());
        assertEquals(0, listView.getScrollY());
    }
}
