/*
 * Relays every list scroll event to the listener a caller registered on the observable list, then
 * has the list recompute its tracked scroll offset. It occupies the list's own scroll-listener
 * slot, so outside listeners are reached only through it.
 */
package com.baidu.k12edu.main.paper.widget;

import android.widget.AbsListView;

class ListViewScrollForwarder implements AbsListView.OnScrollListener {
    final ObservableListView listView;

    ListViewScrollForwarder(ObservableListView view) {
        listView = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.externalScrollListener != null) {
            listView.externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The outside listener runs before the offset update, so inside onScroll it still sees the
        // previous getCurrentScrollY value.
        if (listView.externalScrollListener != null) {
            listView.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        listView.updateScrollPosition();
    }
}
