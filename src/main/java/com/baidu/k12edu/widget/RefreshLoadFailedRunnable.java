/*
 * Handles a failed load for a BaseRefreshListActivity on the UI thread. It clears the refresh
 * flag, stops the spinner and hides loading, and shows the empty state when no items are held.
 */
package com.baidu.k12edu.widget;

import com.baidu.commonx.util.Logger2;

/*=
 * 加载数据失败运行方法
 */
class RefreshLoadFailedRunnable implements Runnable {

    final int status;
    final RefreshListLoadDataListener listener;

    RefreshLoadFailedRunnable(RefreshListLoadDataListener listDataListener, int errorCode) {
        listener = listDataListener;
        status = errorCode;
    }
    
    public void run() {
        Logger2.log("BaseRefreshListActivity", "onLoadFailed, status:" + status);
        listener.activity.isRefreshing = false;
        listener.activity.refreshLayout.setRefreshing(false);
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
