package com.baidu.k12edu.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.k12edu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list-screen base: first load, load more through the pending row, pull refresh, failures. */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    public static class ListScreen extends BaseListActivity<String> {
        final List<Boolean> loads = new ArrayList<Boolean>();

        @Override
        public void initListView(ListView contentView) {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return false;
        }

        @Override
        protected void loadData(boolean append) {
            loads.add(append);
        }

        @Override
        protected EndlessAdapter createAdapter() {
            return new EndlessAdapter(this,
                    new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items),
                    R.layout.widget_pending_view);
        }

        void deliver(List<String> page, int total) {
            loadDataListener.onDataLoaded(page, total, null);
            ShadowLooper.idleMainLooper();
        }
    }

    private ListScreen screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(ListScreen.class).setup().get();
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void pagesLoadUntilTotalThenRefreshReplaces() {
        assertEquals("[false]", screen.loads.toString());
        assertEquals(View.VISIBLE, visibility(R.id.rl_list_view_loading_view));

        screen.deliver(Arrays.asList("a", "b"), 3);
        assertEquals(View.GONE, visibility(R.id.rl_list_view_loading_view));
        assertEquals(3, screen.adapter.getCount());
        screen.adapter.getView(2, null, screen.innerListView);
        assertEquals("[false, true]", screen.loads.toString());

        screen.deliver(Arrays.asList("c"), 3);
        assertEquals(3, screen.adapter.getCount());

        screen.onRefresh(screen.pullListView);
        screen.deliver(Arrays.asList("x"), 1);
        assertEquals(Arrays.asList("x"), screen.items);
    }

    @Test
    public void failuresShowEmptyPanelOrRetryRow() {
        screen.loadDataListener.onLoadFailed(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(R.id.rl_list_view_empty_view));
        assertEquals(View.GONE, visibility(R.id.rl_list_view_loading_view));

        screen.deliver(Arrays.asList("a"), 5);
        assertEquals(View.GONE, visibility(R.id.rl_list_view_empty_view));
        screen.loadDataListener.onLoadFailed(2);
        ShadowLooper.idleMainLooper();
        assertEquals("加载失败，点击重试",
                ((android.widget.TextView) screen.adapter.getView(1, null, screen.innerListView)).getText().toString());
    }
}
