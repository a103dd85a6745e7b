/*
 * Handles a failed load for a BaseListActivity on the UI thread. It clears the refresh flag, ends
 * the pull refresh and hides loading, and shows the empty state if no items are held.
 */
package com.baidu.k12edu.widget;

import com.baidu.commonx.util.Logger2;

/*=
 * 加载数据失败运行方法
 */
class ActivityLoadFailedRunnable implements Runnable {

    final int status;
    final ActivityListLoadDataListener listener;

    ActivityLoadFailedRunnable(ActivityListLoadDataListener listDataListener, int errorCode) {
        listener = listDataListener;
        status = errorCode;
    }
    
    public void run() {
        Logger2.log("BaseListActivity", "onLoadFailed, status:" + status);
        listener.activity.isRefreshing = false;
        listener.activity.pullListView.onRefreshComplete();
        listener.activity.hideLoading();
        if (listener.activity.items.isEmpty()) {
            listener.activity.showEmptyState();
        }
        // Status 1 shows the network error view. Any other status reports a data error to the
        // adapter with a null exception.
        if (status == 1) {
            listener.activity.showNetworkError();
        } else {
            listener.activity.adapter.onDataError((Exception) null);
        }
    }
}
