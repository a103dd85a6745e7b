/*
 * Answers PinnedListAdapter's per-row queries by reading that adapter's public items list. It
 * declares two view types and treats type 0 as the pinned one.
 */
package com.baidu.k12edu.widget.listview.demo;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.k12edu.widget.listview.adapter.IListViewItemAdapterListener;

class PinnedItemListener implements IListViewItemAdapterListener<ListItem> {

    final PinnedListAdapter adapter;

    PinnedItemListener(PinnedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position past its end gives type 0; each row's type has to be 0 or 1 to
        // fit the count of 2.
        return adapter.items != null && position < adapter.items.size() ? (adapter.items.get(position)).type : 0;
    }

    @Override
    public boolean isItemPinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        // Returns the recycled view as given, or null past the end of the list; nothing is
        // inflated here.
        return position >= adapter.items.size() ? null : view;
    }

}
