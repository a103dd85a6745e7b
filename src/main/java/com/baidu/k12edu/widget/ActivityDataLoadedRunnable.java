/*
 * Applies one loaded page to a BaseListActivity on the UI thread. It hides the loading and empty
 * views, ends the pull refresh, and appends the page. It shows the empty view when the list ends
 * up empty, then tells the adapter whether more pages remain.
 */
package com.baidu.k12edu.widget;

import java.util.List;

/*=
 * 添加数据完成监听
 */
class ActivityDataLoadedRunnable implements Runnable {

    final ActivityListLoadDataListener listener;
    final List items;
    final int total;

    ActivityDataLoadedRunnable(ActivityListLoadDataListener listDataListener, List datas, int totalCount) {
        this.listener = listDataListener;
        this.items = datas;
        this.total = totalCount;
    }

    public void run() {
        boolean hasNext = false;
        listener.activity.hideLoading();
        listener.activity.hideEmptyView();
        listener.activity.pullListView.onRefreshComplete();
        // When a refresh is pending, the old items are cleared first, so the page replaces the
        // list instead of extending it.
        if (listener.activity.isRefreshing) {
            listener.activity.clearItems();
            listener.activity.isRefreshing = false;
        }
        if (items != null && !items.isEmpty()) {
            listener.activity.addItems(items);
            // More pages exist while the total exceeds the items held. For example, total 25 with
            // 20 items gives true.
            hasNext = total > listener.activity.items.size();
        }
        if (listener.activity.items == null || listener.activity.items.isEmpty()) {
            listener.activity.showEmptyView();
        }
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.adapter.onDataReady(hasNext);
    }

}
