/*
 * Shows a PinnedSectionListView as the entire content view, fed by a PinnedListAdapter. listView
 * exists only once initViews has run, so that must happen before onCreate reaches setAdapter.
 * initData adds nothing, so the list starts with no rows.
 */
package com.baidu.k12edu.widget.listview.demo;

import android.os.Bundle;

import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.widget.listview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class PinnedActivity extends EducationActivity {

    private PinnedSectionListView listView;
    private PinnedListAdapter adapter;
    private List<ListItem> items;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAdapter();
        initData();

        listView.setAdapter(adapter);
        // setContentData copies items, so rows added to items later need another call.
        adapter.setContentData(items);
    }

    @Override
    protected void initViews() {
        // No layout: the list is the whole screen.
        listView = new PinnedSectionListView(this);
        setContentView(listView);
    }

    private void initAdapter() {
        adapter = new PinnedListAdapter(this);
        items = new ArrayList<>();
    }

    private void initData() {
    }
}
