/*
 * Applies one loaded page to a BaseListFragment on the UI thread. It hides loading and the empty
 * view, ends the pull refresh, replaces the items if a refresh is pending, appends the page, and
 * tells the adapter whether more pages remain.
 */
package com.baidu.k12edu.widget;

import java.util.List;

/*=
 * 添加数据完成监听
 */
class FragmentDataLoadedRunnable implements Runnable {

    final FragmentListLoadDataListener listener;
    final List items;
    final int total;

    FragmentDataLoadedRunnable(FragmentListLoadDataListener listDataListener, List datas, int totalCount) {
        this.listener = listDataListener;
        this.items = datas;
        this.total = totalCount;
    }

    public void run() {
        boolean hasNext = false;
        // The whole update is skipped if the fragment detached while this runnable waited in the
        // queue.
        if (listener.fragment.isAttached()) {
            listener.fragment.hideLoading();
            listener.fragment.hideEmptyView();
            listener.fragment.pullListView.onRefreshComplete();
            if (listener.fragment.isRefreshing) {
                listener.fragment.clearItems();
                listener.fragment.isRefreshing = false;
            }
            if (items != null && !items.isEmpty()) {
                listener.fragment.addItems(items);
                // For example, total 30 with 30 items held gives no next page.
                hasNext = total > listener.fragment.items.size();
            }
            listener.fragment.adapter.notifyDataSetChanged();
            listener.fragment.adapter.onDataReady(hasNext);
        }
    }

}
