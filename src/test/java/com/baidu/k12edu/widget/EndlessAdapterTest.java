package com.baidu.k12edu.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.k12edu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The endless-load rules of the list screens: the pending row loads the next page once, errors wait for a tap. */
@RunWith(RobolectricTestRunner.class)
public class EndlessAdapterTest {
    private ArrayAdapter<String> items;
    private EndlessAdapter adapter;
    private ListView parent;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new ListView(activity);
        items = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        adapter = new EndlessAdapter(activity, items, R.layout.widget_pending_view);
        adapter.setLoadingMoreListener(new EndlessAdapter.ILoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    @Test
    public void pendingRowLoadsNextPageOnceWhileMoreRemain() {
        assertEquals(0, adapter.getCount());
        items.addAll(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getCount());

        adapter.onDataReady(true);
        assertEquals(3, adapter.getCount());
        adapter.getView(2, null, parent);
        adapter.getView(2, null, parent);
        assertEquals(1, loads);

        items.add("c");
        adapter.onDataReady(false);
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void failedLoadWaitsForTapThenRetries() {
        items.add("a");
        adapter.onDataReady(true);
        adapter.getView(1, null, parent);
        adapter.onDataError(null);

        TextView pending = (TextView) adapter.getView(1, null, parent);
        assertEquals("加载失败，点击重试", pending.getText().toString());
        assertEquals(1, loads);

        pending.performClick();
        pending = (TextView) adapter.getView(1, null, parent);
        assertEquals(2, loads);
        assertEquals("正在加载…", pending.getText().toString());
    }
}
