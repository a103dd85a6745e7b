/*
 * Applies one loaded page to a BaseRefreshListActivity on the UI thread. It hides loading and the
 * empty view, stops the refresh layout's spinner and appends the page. It shows the empty view
 * when the list ends up empty and tells the adapter whether more pages remain.
 */
package com.baidu.k12edu.widget;

import java.util.List;

/*=
 * 添加数据完成监听
 */
class RefreshDataLoadedRunnable implements Runnable {

    final RefreshListLoadDataListener listener;
    final List items;
    final int total;

    RefreshDataLoadedRunnable(RefreshListLoadDataListener listDataListener, List datas, int totalCount) {
        this.listener = listDataListener;
        this.items = datas;
        this.total = totalCount;
    }

    public void run() {
        boolean hasNext = false;
        listener.activity.hideLoading();
        listener.activity.hideEmptyView();
        listener.activity.refreshLayout.setRefreshing(false);
        // A pending refresh clears the old items first, so the page replaces the list.
        if (listener.activity.isRefreshing) {
            listener.activity.clearItems();
            listener.activity.isRefreshing = false;
        }
        if (items != null && !items.isEmpty()) {
            listener.activity.addItems(items);
            // For example, total 40 with 20 items held means another page can be requested.
            hasNext = total > listener.activity.items.size();
        }
        if (listener.activity.items == null || listener.activity.items.isEmpty()) {
            listener.activity.showEmptyView();
        }
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.adapter.onDataReady(hasNext);
    }

}
